/* Stand-in for the mobile-keys SDK (not served): moves stored keys from the older store to the current one. The SDK's stored keys are not here, so there is nothing to move and the move succeeds. */
package gallera;

import android.content.SharedPreferences;

public final class MigrationHelper {
    public static boolean migrate(KeyDataCipher source, KeyDataCipher target, SharedPreferences preferences) {
        return true;
    }
}
