/* Stand-in for the mobile-keys SDK (not served): the Origo layer's wrapper of an opening type. */
package com.hid.origo.api.ble;

import com.assaabloy.mobilekeys.api.ble.OpeningType;

public final class OrigoOpeningType {
    private final OpeningType aamsRef;

    private OrigoOpeningType(OpeningType aamsRef) {
        this.aamsRef = aamsRef;
    }

    public static OrigoOpeningType OpeningType(OpeningType type) {
        return new OrigoOpeningType(type);
    }

    public OpeningType getAamsRef() {
        return aamsRef;
    }
}
