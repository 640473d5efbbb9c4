/* Stand-in for the mobile-keys SDK (not served): makes the RSSI filter that a scan configuration names. */
package com.assaabloy.mobilekeys.api.ble;

import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;

public interface SignalFilterCreator {
    SignalFilter createFilter(String name);
}
