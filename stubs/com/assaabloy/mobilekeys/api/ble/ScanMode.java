/* Stand-in for the mobile-keys SDK (not served): the scanning strategy. */
package com.assaabloy.mobilekeys.api.ble;

public enum ScanMode {
    OPTIMIZE_PERFORMANCE, OPTIMIZE_POWER_CONSUMPTION
}
