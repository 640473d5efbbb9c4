/* Stand-in for the mobile-keys SDK (not served): the advertiser that readers connect to, started and stopped with Bluetooth. */
package gallera;

import android.content.Context;

public final class PeripheralController {
    private final ReaderConnection connection;

    public PeripheralController(TaskExecutor executor, Context context, ReaderCallback callback, ReaderRegistry registry) {
        connection = ConnectionSessionFactory.createConnection(context, executor, registry.getReaderConfig(), callback);
    }

    public void start() {
        connection.start();
    }

    public void release() {
        connection.release();
    }

    public void pause() {
        connection.pause();
    }

    public void resume() {
        connection.resume();
    }

    /** While a reader's session runs, the advertising rests. */
    public void setSessionActive(boolean sessionActive) {
        if (sessionActive) {
            connection.pause();
        } else {
            connection.resume();
        }
    }
}
