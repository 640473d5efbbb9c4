/* Stand-in for the mobile-keys SDK (not served): names an Android advertising error code. */
package com.assaabloy.mobilekeys.api.ble.util;

public final class AdvertisementErrorCodeUtils {
    public static String asString(int errorCode) {
        return "ADVERTISE_FAILED_" + errorCode;
    }
}
