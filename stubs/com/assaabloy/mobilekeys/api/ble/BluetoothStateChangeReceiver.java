/* Stand-in for the mobile-keys SDK (not served): tells its listener when Bluetooth turns on, off, or is turning off. */
package com.assaabloy.mobilekeys.api.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class BluetoothStateChangeReceiver extends BroadcastReceiver {
    public interface BluetoothStateChangedListener {
        void onBluetoothEnabled();

        void onBluetoothDisabled();

        void onBluetoothDisabling();
    }

    private final BluetoothStateChangedListener listener;
    private final Context context;

    public BluetoothStateChangeReceiver(BluetoothStateChangedListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void register() {
        context.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_ON:
                listener.onBluetoothEnabled();
                break;
            case BluetoothAdapter.STATE_OFF:
                listener.onBluetoothDisabled();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                listener.onBluetoothDisabling();
                break;
            default:
                break;
        }
    }
}
