/* Stand-in for the mobile-keys SDK (not served): the reader scanning parameters, as far as their
 * RSSI filter. */
package com.assaabloy.mobilekeys.api.ble;

import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;

public final class ReaderScanningParams {
    public static SignalFilter createSignalFilter(String name) {
        return new SignalFilter(name);
    }
}
