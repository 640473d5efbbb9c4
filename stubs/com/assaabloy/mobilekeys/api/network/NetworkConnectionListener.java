/* Stand-in for the mobile-keys SDK (not served): told when the network comes or goes. */
package com.assaabloy.mobilekeys.api.network;

public interface NetworkConnectionListener {
    void onNetworkConnectionChanged(boolean connected);
}
