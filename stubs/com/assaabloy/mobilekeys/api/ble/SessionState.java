/* Stand-in for the mobile-keys SDK (not served): the states of a BLE session with a reader. */
package com.assaabloy.mobilekeys.api.ble;

public enum SessionState {
    CONNECTING, CONNECTED, TRANSFERRING, CLOSED
}
