/* Stand-in for the mobile-keys SDK (not served): tells whether the SDK is ready (once its keys have been refreshed), and tells those waiting. */
package gallera;

import java.util.ArrayList;
import java.util.List;

public final class ReadinessMonitor {
    private final List<ReadinessListener> waiting = new ArrayList<>();
    private boolean ready;

    public synchronized boolean isReady() {
        return ready;
    }

    public synchronized void whenReady(ReadinessListener listener) {
        waiting.add(listener);
    }

    public void notifyRefreshed() {
        List<ReadinessListener> listeners;
        synchronized (this) {
            ready = true;
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (ReadinessListener listener : listeners) {
            listener.onReady();
        }
    }
}
