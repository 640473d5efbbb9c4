/* Stand-in for the mobile-keys SDK (not served): registers a listener for reader connection
 * events, which the reader controller delivers to every registered listener. */
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReaderConnectionCallback {
    static final List<ReaderConnectionListener> LISTENERS = new CopyOnWriteArrayList<>();
    private ReaderConnectionListener listener;

    public ReaderConnectionCallback(Context context) {
    }

    public void registerReceiver(ReaderConnectionListener listener) {
        unregisterReceiver();
        this.listener = listener;
        LISTENERS.add(listener);
    }

    public void unregisterReceiver() {
        LISTENERS.remove(listener);
        listener = null;
    }
}
