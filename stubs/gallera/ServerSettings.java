/* Stand-in for the mobile-keys SDK (not served): where its statistics server is. That server is
 * the SDK maker's and cannot be had, so the address is a reserved name that leads nowhere. */
package gallera;

import android.content.Context;

public final class ServerSettings {
    public static String getBaseUrl(Context context) {
        return "https://statistics.invalid/";
    }
}
