/* Stand-in for the mobile-keys SDK (not served): the receive lock that one host (the HCE service,
 * or a BLE peripheral session) holds while it talks to a reader. */
package gallera;

import android.os.Handler;
import android.os.Looper;

public final class ReceiveLock {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Object holder;

    public synchronized boolean acquireReceiveWakeLock(Object host) {
        handler.removeCallbacksAndMessages(null);
        if (holder != null && holder != host) {
            return false;
        }
        holder = host;
        return true;
    }

    public synchronized boolean holdsReceiveWakeLock(Object host) {
        return holder == host;
    }

    /** The host is done receiving: its lock goes after the delay. False if it held none. */
    public synchronized boolean notifyReceiving(Object host, long delayMillis) {
        if (holder != host) {
            return false;
        }
        release(host, delayMillis);
        return true;
    }

    public synchronized boolean canOpen(Object device) {
        return holder == null || holder == device;
    }

    public synchronized void release(Object host, long delayMillis) {
        handler.postDelayed(() -> release(host), delayMillis);
    }

    private synchronized void release(Object host) {
        if (holder == host) {
            holder = null;
        }
    }
}
