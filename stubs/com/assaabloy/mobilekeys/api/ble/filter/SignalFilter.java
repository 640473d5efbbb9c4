/* Stand-in for the mobile-keys SDK (not served): an RSSI filter, known by its name. */
package com.assaabloy.mobilekeys.api.ble.filter;

public final class SignalFilter {
    public final String name;

    public SignalFilter(String name) {
        this.name = name;
    }
}
