/* Stand-in for the mobile-keys SDK (not served): runs the SDK's tasks one after another. */
package gallera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SessionManager {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submitTask(Runnable task) {
        executor.execute(task);
    }
}
