/* Stand-in for the mobile-keys SDK (not served): refreshes the keys from the key server. */
package gallera;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;

public interface NetworkRefresher {
    void refresh(MobileKeysCallback callback);
}
