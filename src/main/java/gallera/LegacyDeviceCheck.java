/*
 * Acts as a no-argument Kotlin function that reports whether the device runs an Android API level
 * below 24 and has a manufacturer or brand matching, ignoring case, a string from TextResources.
 * Callers use the shared instance, and invoke returns the answer boxed as a Boolean.
 */
package gallera;

import android.os.Build;



import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LegacyDeviceCheck extends Lambda implements Function0 {
    public static final LegacyDeviceCheck instance = new LegacyDeviceCheck();

    public LegacyDeviceCheck() {
        super(0);
    }

    public final boolean isLegacyBlockedDevice() {
        int el = Build.VERSION.SDK_INT;
        boolean z = false;
        // On API level 24 and above the result is always false, and the manufacturer and brand are
        // never read.
        if (el < 24) {
            List listOf = java.util.Arrays.asList(Build.MANUFACTURER, Build.BRAND);
            if (!listOf.isEmpty()) {
                Iterator it = listOf.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (TextResources.decodeLiteral("", 'k', '\0').equalsIgnoreCase((String) it.next())) {
                        z = true;
                        break;
                    }
                }
            }
            return z;
        }
        return false;
    }

    @Override
    public Object invoke() {
        Boolean valueOf = Boolean.valueOf(isLegacyBlockedDevice());
        return valueOf;
    }

    public static int getSeed() {
        return 88;
    }

    public static int getModulus() {
        return 2;
    }

    public static int getState() {
        return 0;
    }

    public static int getEl() {
        return 1;
    }
}
