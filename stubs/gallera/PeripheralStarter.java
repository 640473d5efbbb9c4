/* Stand-in for the mobile-keys SDK (not served): starts the reader manager's advertising, as its executor runs it. */
package gallera;

public final class PeripheralStarter implements Runnable {
    private final ReaderConnectionManager manager;

    public PeripheralStarter(ReaderConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ReaderConnectionManager.access$setPeripheralEnabled$p(manager, true);
        PeripheralController controller = ReaderConnectionManager.access$getPeripheralController$p(manager);
        if (controller != null) {
            controller.start();
        }
    }
}
