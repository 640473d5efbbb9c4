/* Stand-in for the mobile-keys SDK (not served): the endpoint (this phone's registration with
 * the key server). Set-up with an invitation code registers the endpoint and a key, which an
 * endpoint update then issues a card number to. The state is kept in the app's private storage, so
 * it survives a restart; transactions report back on the main thread. The SDK's internals reach it
 * as its keys (MobileKeys): a reader session with the Seos applet needs a key, and one receive lock
 * is shared by the HCE service and BLE sessions. */
package app.mobilekey;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.hid.origo.api.OrigoEndpointInfo;
import com.hid.origo.api.OrigoLorvoTorApiErrorCode;
import com.hid.origo.api.OrigoLorvoTorException;
import com.hid.origo.api.OrigoLorvoTorProgressCallback;
import com.hid.origo.api.OrigoMobileKey;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import gallera.EventBus;
import gallera.EventDispatcher;
import gallera.InternalLorvoTor;
import gallera.LorvoTorControllerImpl;
import gallera.LorvoTorImpl;
import gallera.ReceiveLock;

public class LorvoTorEndpoint implements MobileKeys, LorvoTorImpl, LorvoTorControllerImpl, InternalLorvoTor {
    static final String STORE = "lorvotor_endpoint";
    static final String SEOS_ID = "seosId";
    static final String KEYS = "keys";
    static final String CARD = "card.";
    private final SharedPreferences store;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final ReceiveLock receiveLock = new ReceiveLock();

    LorvoTorEndpoint(Context context) {
        store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public boolean isEndpointSetupComplete() {
        return store.contains(SEOS_ID);
    }

    public OrigoEndpointInfo getEndpointInfo() {
        return new OrigoEndpointInfo(store.getString(SEOS_ID, null));
    }

    public List<OrigoMobileKey> listLorvoTor() {
        List<OrigoMobileKey> keys = new ArrayList<>();
        for (String key : new TreeSet<>(store.getStringSet(KEYS, new TreeSet<>()))) {
            keys.add(new OrigoMobileKey(key, store.getString(CARD + key, "")));
        }
        return keys;
    }

    public void applicationStartup(OrigoLorvoTorProgressCallback callback) {
        mainThread.post(callback::handleLorvoTorTransactionCompleted);
    }

    /** Registers the endpoint (once) and the key that the invitation code stands for. */
    public void endpointSetup(OrigoLorvoTorProgressCallback callback, String invitationCode) {
        String code = invitationCode == null ? "" : invitationCode.replace("-", "").toUpperCase();
        if (!code.matches("[A-Z0-9]{16}")) {
            fail(callback, OrigoLorvoTorApiErrorCode.INVALID_INVITATION_CODE, "Invalid invitation code");
            return;
        }
        TreeSet<String> keys = new TreeSet<>(store.getStringSet(KEYS, new TreeSet<>()));
        keys.add(code);
        SharedPreferences.Editor edit = store.edit().putStringSet(KEYS, keys);
        if (!isEndpointSetupComplete()) {
            edit.putString(SEOS_ID, String.valueOf(Math.abs((long) code.hashCode()) % 100000000L));
        }
        edit.commit();
        mainThread.post(callback::handleLorvoTorTransactionCompleted);
    }

    /** Issues a card number to each key that has none yet, as the key server answers. */
    public void endpointUpdate(OrigoLorvoTorProgressCallback callback) {
        if (!isEndpointSetupComplete()) {
            fail(callback, OrigoLorvoTorApiErrorCode.ENDPOINT_NOT_SETUP, "Endpoint is not set up");
            return;
        }
        mainThread.post(() -> {
            SharedPreferences.Editor edit = store.edit();
            for (OrigoMobileKey key : listLorvoTor()) {
                if (key.getCardNumber().isEmpty()) {
                    edit.putString(CARD + key.getIdentifier(), String.valueOf(Math.abs((long) (key.getIdentifier() + store.getString(SEOS_ID, "")).hashCode()) % 1000000L));
                }
            }
            edit.commit();
            callback.handleLorvoTorTransactionProgress(new ProgressEventWrapper("ENDPOINT_UPDATE"));
            callback.handleLorvoTorTransactionCompleted();
        });
    }

    @Override
    public ReaderSession openReaderSession() throws MobileKeysException {
        if (listLorvoTor().isEmpty()) {
            throw new MobileKeysException("No key to open a reader session with");
        }
        return new ReaderSession();
    }

    /** After a session the SDK reads its keys' state back; these keys have none that a session changes. */
    @Override
    public void scheduleReadback() {
    }

    @Override
    public MobileKeys getLorvoTorAdapter() {
        return this;
    }

    /** No usage statistics tracker runs here (its analytics service is not had). */
    @Override
    public EventDispatcher getEventDispatcher() {
        return null;
    }

    @Override
    public EventBus getEventBus() {
        return new EventBus(getEventDispatcher());
    }

    @Override
    public ReceiveLock getConnectionController() {
        return receiveLock;
    }

    @Override
    public ReceiveLock getSessionController() {
        return receiveLock;
    }

    private void fail(OrigoLorvoTorProgressCallback callback, OrigoLorvoTorApiErrorCode code, String message) {
        OrigoLorvoTorException e = new OrigoLorvoTorException(code, message);
        mainThread.post(() -> callback.handleLorvoTorTransactionFailed(e));
    }
}
