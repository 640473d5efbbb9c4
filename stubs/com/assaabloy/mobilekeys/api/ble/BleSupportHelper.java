/* Stand-in for the mobile-keys SDK (not served): Bluetooth support checks. */
package com.assaabloy.mobilekeys.api.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

public final class BleSupportHelper {
    private BleSupportHelper() {
    }

    public static boolean isBleEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Bluetooth on, and where asked, this device supports Bluetooth LE. */
    public static boolean isBleEnabled(Context context, boolean requireLowEnergy) {
        return isBleEnabled(context) && (!requireLowEnergy
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
    }
}
