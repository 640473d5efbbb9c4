package gallera;

import android.os.Build;

import androidx.appcompat.widget.o_2;

import text.TextKt;

import java.util.Iterator;
import java.util.List;

import functions.Function0;

import lambdas.Lambda;

public final class LegacyDeviceCheck extends Lambda implements Function0 {
    public static final LegacyDeviceCheck instance = new LegacyDeviceCheck();

    public LegacyDeviceCheck() {
        super(0);
    }

    public final boolean isLegacyBlockedDevice() {
        int el = Build.VERSION.SDK_INT;
        boolean z = false;
        if (el < 24) {
            List listOf = o_2.r(new String[]{Build.MANUFACTURER, Build.BRAND});
            if (!listOf.isEmpty()) {
                Iterator it = listOf.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (TextKt.equalsIgnoreCase((String) it.next(), TextResources.decodeLiteral("", 'k', '\0'), true)) {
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
