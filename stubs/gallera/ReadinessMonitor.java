/* Stand-in for the mobile-keys SDK (not served): tells whether the SDK is ready, and tells its listeners once it is. */
package gallera;

import java.util.ArrayList;
import java.util.List;

public final class ReadinessMonitor {
    private final List<ReadinessListener> waiting = new ArrayList<>();
    private boolean ready;
    private long lastRefresh;

    public synchronized boolean isReady() {
        return ready;
    }

    public synchronized void whenReady(ReadinessListener listener) {
        waiting.add(listener);
    }

    public void setReady() {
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

    public synchronized void notifyRefreshed() {
        lastRefresh = System.currentTimeMillis();
    }

    public synchronized long getLastRefresh() {
        return lastRefresh;
    }
}
