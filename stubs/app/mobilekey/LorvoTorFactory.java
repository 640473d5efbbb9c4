/* Stand-in for the mobile-keys SDK (not served): the SDK's entry point, initialised once per
 * process with the app's client and scan configuration. */
package app.mobilekey;

import android.content.Context;

import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerMediator;

import ble.opening.ScanConfigWrapper;

public final class LorvoTorFactory extends MobileKeysApi {
    private static final LorvoTorFactory INSTANCE = new LorvoTorFactory();
    private LorvoTorEndpoint endpoint;
    private ReaderController readerController;
    private final LorvoTorSdk sdk = new LorvoTorSdk();

    /** The SDK's internals: its component graph and the root opening trigger. */
    public static final class LorvoTorSdk {
        public final Component component = new Component();
        public final OpeningTriggerMediator rootOpeningTrigger = new OpeningTriggerMediator();

        public final class Component {
            public final LorvoTorSdk sdk = LorvoTorSdk.this;
        }
    }

    public static LorvoTorFactory getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return endpoint != null;
    }

    public void initialize(Context context, ApiClient apiClient, ScanConfigWrapper scanConfig, String label) {
        endpoint = new LorvoTorEndpoint(context.getApplicationContext());
        readerController = new ReaderController(scanConfig.scanConfiguration, sdk.rootOpeningTrigger, apiClient.nfcParameters);
    }

    public LorvoTorSdk getSdk() {
        return sdk;
    }

    public LorvoTorEndpoint getEndpoint() {
        return endpoint;
    }

    public ReaderController getReaderController() {
        return readerController;
    }

    @Override
    public ReaderController getReaderConnectionController() {
        return readerController;
    }

    @Override
    public LorvoTorEndpoint getLorvoTor() {
        return endpoint;
    }
}
