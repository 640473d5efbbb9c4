package ble.opening;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;

/**
 * Helper class used for checking the support for BLE on Android.
 * Some methods depend on Android's context in obtaining the necessary resources.
 */
public class BleSupportUtil {
	// Flow counters; a mismatching parity makes the method throw
	public static int checkCounter;
	public static int checkStep = 1;

	private BleSupportUtil() {
		
	}

	/**
	 * Checks if Bluetooth is enabled on the Android device.
	 * 
	 * @param context The Android application context.
	 * 
	 * @return True if BLE is enabled, otherwise false.
	 */
	public static boolean checkBleEnabled(Context context) {
		checkStep = (checkCounter + 9) % 128;
		boolean bleEnabled = BleSupportHelper.isBleEnabled(context);
		// Net effect adds 84 to the counter, so its parity never changes: from 0, step 9, counter
		// 84, even, and the result is returned.
		checkCounter = (checkStep + 75) % 128;
		if (checkCounter % 2 != 0) {
			throw new NullPointerException();
		}
		return bleEnabled;
	}
}
