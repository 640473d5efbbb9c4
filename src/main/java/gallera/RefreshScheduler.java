/*
 * Submits a RefreshTask to the session manager once the readiness monitor reports ready. When the
 * monitor is not ready, the scheduler registers itself as a listener, and onReady submits the task
 * and then notifies the monitor. refreshIfStale skips the refresh within five seconds of the last
 * one. triggerRefresh ignores that window.
 */
package gallera;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefreshScheduler implements ReadinessListener, MobileKeysCallback {
    private static final Logger logger = LoggerFactory.getLogger(RefreshScheduler.class);
    private static final long refreshIntervalMillis = 5000;
    private final NetworkRefresher networkRefresher;
    private final ReadinessMonitor readinessMonitor;
    private final SessionManager sessionManager;
    private long lastRefreshTime = 0;

    public RefreshScheduler(SessionManager sessionManager, ReadinessMonitor readinessMonitor, NetworkRefresher networkRefresher) {
        this.sessionManager = sessionManager;
        this.readinessMonitor = readinessMonitor;
        this.networkRefresher = networkRefresher;
    }

    private void performRefresh() {
        try {
            // The time is recorded before the submit. If submitTask throws, it is reset to zero so
            // the next refreshIfStale call is not held back.
            lastRefreshTime = currentTimeMillis();
            sessionManager.submitTask(new RefreshTask(networkRefresher, this));
        } catch (Exception e) {
            lastRefreshTime = 0;
        }
    }

    private void refreshWhenReady() {
        if (readinessMonitor.isReady()) {
            performRefresh();
        } else {
            readinessMonitor.whenReady(this);
        }
    }

    // true while the last refresh is still within the interval
    private boolean isRefreshDue() {
        // For example, a refresh 3000 ms ago gives 3000 < 5000, so the check is true and
        // refreshIfStale skips. A zero lastRefreshTime gives the whole clock value, so the check
        // is false.
        long idleTime = currentTimeMillis() - lastRefreshTime;
        return idleTime < refreshIntervalMillis;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public void triggerRefresh() {
        refreshWhenReady();
    }

    @Override
    public void handleLorvoTorTransactionCompleted() {

    }

    @Override
    public void handleLorvoTorTransactionFailed(MobileKeysException lorvoTorException) {

    }

    @Override
    public void onReady() {
        performRefresh();
        readinessMonitor.notifyRefreshed();
    }

    public void refreshIfStale() {
        if (!isRefreshDue()) {
            refreshWhenReady();
        }
    }
}
