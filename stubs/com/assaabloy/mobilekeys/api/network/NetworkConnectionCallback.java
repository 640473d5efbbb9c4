/* Stand-in for the mobile-keys SDK (not served): hands a network event (whether connected) to a listener. */
package com.assaabloy.mobilekeys.api.network;

public final class NetworkConnectionCallback {
    public static void notifyListener(NetworkConnectionListener listener, Object connected) {
        listener.onNetworkConnectionChanged((Boolean) connected);
    }
}
