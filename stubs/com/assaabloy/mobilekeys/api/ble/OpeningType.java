/* Stand-in for the mobile-keys SDK (not served): how an opening was asked for. */
package com.assaabloy.mobilekeys.api.ble;

public enum OpeningType {
    PROXIMITY, PROXIMITY_ENHANCED, MOTION, APPLICATION_SPECIFIC
}
