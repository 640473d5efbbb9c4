/* Stand-in for the mobile-keys SDK (not served): the Origo layer's wrapper of an opening status. */
package com.hid.origo.api.ble;

import com.assaabloy.mobilekeys.api.ble.OpeningStatus;

public final class OrigoOpeningStatus {
    private final OpeningStatus aamsRef;

    private OrigoOpeningStatus(OpeningStatus aamsRef) {
        this.aamsRef = aamsRef;
    }

    public static OrigoOpeningStatus OpeningStatus(OpeningStatus status) {
        return new OrigoOpeningStatus(status);
    }

    public OpeningStatus getAamsRef() {
        return aamsRef;
    }
}
