/* Stand-in for the mobile-keys SDK (not served): a Bluetooth device a session is held with. */
package com.assaabloy.mobilekeys.api.ble;

public interface Device {
    String address();

    String getName();
}
