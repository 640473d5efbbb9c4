/* Stand-in for the mobile-keys SDK (not served): a refresh of the keys that reports to its callback. */
package gallera;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;

public final class RefreshTask implements Runnable {
    private final NetworkRefresher refresher;
    private final MobileKeysCallback callback;

    public RefreshTask(NetworkRefresher refresher, MobileKeysCallback callback) {
        this.refresher = refresher;
        this.callback = callback;
    }

    @Override
    public void run() {
        refresher.refresh(callback);
    }
}
