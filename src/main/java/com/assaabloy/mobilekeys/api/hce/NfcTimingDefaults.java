/*
 * Static getters that return fixed values of 1, 2000 and 2000, whatever NfcParameters object is
 * passed in.
 */
package com.assaabloy.mobilekeys.api.hce;

import nfc.NfcParameters;

public final class NfcTimingDefaults {

    public static int getPollInterval(NfcParameters nfcParameters) {
        return 1;
    }

    public static int getConnectTimeout(NfcParameters nfcParameters) {
        return 2000;
    }

    public static int getReadTimeout(NfcParameters nfcParameters) {
        return 2000;
    }

}
