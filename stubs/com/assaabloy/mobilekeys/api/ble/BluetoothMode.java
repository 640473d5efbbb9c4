/* Stand-in for the mobile-keys SDK (not served): whether the phone scans for readers (central),
 * advertises to them (peripheral), or both. */
package com.assaabloy.mobilekeys.api.ble;

public enum BluetoothMode {
    CENTRAL, PERIPHERAL, DUAL
}
