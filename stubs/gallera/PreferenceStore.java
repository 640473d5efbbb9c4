/* Stand-in for the mobile-keys SDK (not served): the private preferences its usage statistics keep. */
package gallera;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("gallera.statistics", Context.MODE_PRIVATE);
    }
}
