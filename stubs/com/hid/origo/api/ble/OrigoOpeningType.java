/* Stand-in for the mobile-keys SDK (not served): the Origo layer's opening type. */
package com.hid.origo.api.ble;

import com.assaabloy.mobilekeys.api.ble.OpeningType;

public enum OrigoOpeningType {
    PROXIMITY, MOTION, APPLICATION_SPECIFIC;

    public static OrigoOpeningType OpeningType(OpeningType type) {
        return type == null ? null : valueOf(type.name());
    }

    public OpeningType getAamsRef() {
        return OpeningType.valueOf(name());
    }
}
