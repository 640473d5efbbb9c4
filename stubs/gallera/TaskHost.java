/* Stand-in for the mobile-keys SDK (not served): runs tasks after a delay. */
package gallera;

public interface TaskHost {
    void postDelayed(Runnable task, long delayMillis);

    void removeCallbacks(Runnable task);
}
