/* Stand-in for the mobile-keys SDK (not served): the endpoint (this phone's registration with
 * the key server). Its state is kept in the app's private storage, so it survives a restart;
 * transactions report back on the main thread. */
package app.mobilekey;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.hid.origo.api.OrigoLorvoTorApiErrorCode;
import com.hid.origo.api.OrigoLorvoTorException;
import com.hid.origo.api.OrigoLorvoTorProgressCallback;

public class LorvoTorEndpoint {
    static final String STORE = "lorvotor_endpoint";
    static final String SEOS_ID = "seosId";
    private final SharedPreferences store;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    LorvoTorEndpoint(Context context) {
        store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public boolean isEndpointSetupComplete() {
        return store.contains(SEOS_ID);
    }

    public void applicationStartup(OrigoLorvoTorProgressCallback callback) {
        mainThread.post(callback::handleLorvoTorTransactionCompleted);
    }

    public void endpointUpdate(OrigoLorvoTorProgressCallback callback) {
        if (!isEndpointSetupComplete()) {
            OrigoLorvoTorException e = new OrigoLorvoTorException(OrigoLorvoTorApiErrorCode.ENDPOINT_NOT_SETUP, "Endpoint is not set up");
            mainThread.post(() -> callback.handleLorvoTorTransactionFailed(e));
            return;
        }
        mainThread.post(() -> {
            callback.handleLorvoTorTransactionProgress(new ProgressEventWrapper("ENDPOINT_UPDATE"));
            callback.handleLorvoTorTransactionCompleted();
        });
    }
}
