/* Stand-in for the mobile-keys SDK (not served): the Origo layer's scan mode. */
package com.hid.origo.api.ble;

import com.assaabloy.mobilekeys.api.ble.ScanMode;

public enum OrigoScanMode {
    OPTIMIZE_PERFORMANCE(ScanMode.OPTIMIZE_PERFORMANCE), OPTIMIZE_POWER(ScanMode.OPTIMIZE_POWER_CONSUMPTION);

    private final ScanMode aamsRef;

    OrigoScanMode(ScanMode aamsRef) {
        this.aamsRef = aamsRef;
    }

    public ScanMode getAamsRef() {
        return aamsRef;
    }
}
