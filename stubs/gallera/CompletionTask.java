/* Stand-in for the mobile-keys SDK (not served): runs a reader manager's completion callback on its executor, keeping it as the last one. */
package gallera;

import kotlin.jvm.functions.Function0;

public final class CompletionTask implements Runnable {
    private final ReaderConnectionManager manager;
    private final Function0<?> callback;

    public CompletionTask(ReaderConnectionManager manager, Function0<?> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        ReaderConnectionManager.access$setCompletionCallback$p(manager, callback);
        if (callback != null) {
            callback.invoke();
        }
    }
}
