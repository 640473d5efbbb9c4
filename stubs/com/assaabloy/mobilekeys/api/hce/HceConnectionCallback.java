/* Stand-in for the mobile-keys SDK (not served): registers a listener for HCE session events. */
package com.assaabloy.mobilekeys.api.hce;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HceConnectionCallback {
    public static final List<HceConnectionListener> LISTENERS = new CopyOnWriteArrayList<>();
    private HceConnectionListener listener;

    public HceConnectionCallback(Context context) {
    }

    /** Hands an HCE event to a listener: a session result closes the session, a connection info
     * type is information, and no event at all means the session opened. */
    public static void notifyListener(HceConnectionListener listener, Object event) {
        if (event instanceof Integer) {
            listener.onHceSessionClosed((Integer) event);
        } else if (event instanceof ReaderConnectionInfoType) {
            listener.onHceSessionInfo((ReaderConnectionInfoType) event);
        } else {
            listener.onHceSessionOpened();
        }
    }

    public void registerReceiver(HceConnectionListener listener) {
        unregisterReceiver();
        this.listener = listener;
        LISTENERS.add(listener);
    }

    public void unregisterReceiver() {
        LISTENERS.remove(listener);
        listener = null;
    }
}
