/* Stand-in for the mobile-keys SDK (not served): registers a listener for HCE session events. */
package com.assaabloy.mobilekeys.api.hce;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HceConnectionCallback {
    public static final List<HceConnectionListener> LISTENERS = new CopyOnWriteArrayList<>();
    private HceConnectionListener listener;

    public HceConnectionCallback(Context context) {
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
