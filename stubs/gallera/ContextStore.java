/* Stand-in for the mobile-keys SDK (not served): the block cipher key of the older key store, kept in the app's private preferences. */
package gallera;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public final class ContextStore extends BlockCipherBase {
    private final SharedPreferences preferences;
    private byte[] key;

    public ContextStore(Context context) {
        preferences = context.getSharedPreferences("gallera.keystore", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void loadKey() {
        String stored = preferences.getString("key", null);
        if (stored == null) {
            key = CipherUtils.randomBytes(BLOCK_SIZE);
            preferences.edit().putString("key", Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        } else {
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
    }

    /** A copy, which the caller clears after use. */
    @Override
    public synchronized byte[] getKey() {
        if (key == null) {
            loadKey();
        }
        return key.clone();
    }
}
