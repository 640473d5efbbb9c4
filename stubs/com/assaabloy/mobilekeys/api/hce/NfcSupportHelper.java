/* Stand-in for the mobile-keys SDK (not served): NFC support checks over Android's NFC adapter. */
package com.assaabloy.mobilekeys.api.hce;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

public final class NfcSupportHelper {
    private NfcSupportHelper() {
    }

    public static boolean supportsNfc(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static boolean hasNfcPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.NFC) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNfcEnabled(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isNfcHceEnabled(Context context) {
        return isNfcEnabled(context)
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }
}
