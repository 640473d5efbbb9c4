package gallera;

import android.content.Context;


import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.BluetoothMode;
import com.assaabloy.mobilekeys.api.ble.BluetoothStateChangeReceiver;
import com.assaabloy.mobilekeys.api.ble.Device;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.SessionState;
import com.assaabloy.mobilekeys.api.hce.NfcSupportHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import nfc.NfcParameters;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;


public final class ReaderConnectionManager implements DeviceSessionHandler, ReaderConnectionListener, ReaderCallback,
        TransportListener, ReaderEventBus.Listener, BluetoothStateChangeReceiver.BluetoothStateChangedListener {
    private final TaskExecutor executor;
    private final ReaderFactory readerFactory;
    private final ConnectionFactory connectionFactory;
    private final ReusableChannel sessionFactory;
    private final Logger logger;
    private Context context;
    private ReaderConnection centralController;
    private PeripheralController peripheralController;
    private SessionRecorder sessionRecorder;
    private ReaderEventBus readerEventBus;
    private ReaderRegistry readerRegistry;
    private ScanConfiguration scanConfiguration;
    private BluetoothStateChangeReceiver bluetoothReceiver;
    private OpenAttempt currentOpenAttempt;
    private Function0<Unit> completionCallback;
    private long lastActivityTime;
    private boolean startPending;
    private boolean peripheralEnabled;
    private boolean reconnectOnClose;
    private final ReaderDiscovery.ReaderFinder readerFinder;

    public static final class OpenAttempt {
        private final Device device;
        private final OpeningTriggerAction action;
        private final BleSessionReport report;

        public OpenAttempt(Device device, OpeningTriggerAction action, BleSessionReport report) {
            this.device = device;
            this.action = action;
            this.report = report;
        }

        public static OpenAttempt copy$default(OpenAttempt attempt, Device device, OpeningTriggerAction action,
                BleSessionReport report, int mask, Object unused) {
            return attempt.copy((mask & 1) != 0 ? attempt.device : device,
                    (mask & 2) != 0 ? attempt.action : action,
                    (mask & 4) != 0 ? attempt.report : report);
        }

        public final Device getDevice() {
            return device;
        }

        public final OpeningTriggerAction getAction() {
            return action;
        }

        public final BleSessionReport getReport() {
            return report;
        }

        public final Device component1() {
            return device;
        }

        public final OpeningTriggerAction component2() {
            return action;
        }

        public final BleSessionReport component3() {
            return report;
        }

        public final OpenAttempt copy(Device device, OpeningTriggerAction action, BleSessionReport report) {
            return new OpenAttempt(device, action, report);
        }

        @Override
        public String toString() {
            return new StringBuilder(StringDecoder.decode("", '\u008a', '\u0004'))
                    .append(device)
                    .append(StringDecoder.decode("", '\u000b', '\u0005')).append(action)
                    .append(StringDecoder.decode("", '\u00b3', '\u0001'))
                    .append(report).append(StringDecoder.decode("", '\u00f3', '\u0001'))
                    .toString();
        }

        @Override
        public int hashCode() {
            Device device = this.device;
            int result = (device != null ? device.hashCode() : 0) * 31;
            OpeningTriggerAction action = this.action;
            int result1 = (result + (action != null ? action.hashCode() : 0)) * 31;
            BleSessionReport report = this.report;
            return result1 + (report != null ? report.hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof OpenAttempt) {
                    OpenAttempt attempt = (OpenAttempt) other;
                    if (Objects.equals(device, attempt.device) && Objects.equals(action, attempt.action)
                            && Objects.equals(report, attempt.report)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }

    private final ReceiveLock loadPeripheralSession() {
        MobileKeys keys = this.getLorvoTor();
        ReceiveLock controller = ((LorvoTorControllerImpl) keys).getSessionController();
        return controller;
    }

    private final boolean shouldAttemptNfc() {
        NfcParameters nfcParameters = this.getNfcParameters();
        return nfcParameters.attemptNfcPredicate().attemptNfc();
    }

    private final NfcParameters getNfcParameters() {
        MobileKeysApi api = MobileKeysApi.getInstance();
        ReaderConnectionController readerConnectionController = api.getReaderConnectionController();
        NfcParameters nfcParameters = readerConnectionController.getNfcParameters();
        return nfcParameters;
    }

    private final LorvoTorImpl findLorvoTorImpl() {
        MobileKeys keys = this.getLorvoTor();
        boolean isImpl = keys instanceof LorvoTorImpl;
        if (!(isImpl)) {
            keys = null;
        }
        return (LorvoTorImpl) keys;
    }

    private final MobileKeys getLorvoTor() {
        MobileKeysApi api = MobileKeysApi.getInstance();
        MobileKeys lorvoTor = api.getLorvoTor();
        return lorvoTor;
    }

    // True when every cached reader with enhanced tap prefers NFC tap; false when no readers are cached.
    private final boolean isEnhancedTapAvailable() {
        DeviceCache cache = this.readerFinder.getDeviceCache();
        if (cache != null) {
            Iterable readers = cache.getDevices();
            if (readers != null) {
                ArrayList list = new ArrayList<>();
                for (Object reader : readers) {
                    if (((Reader) reader).isEnhancedTapSupported()) {
                        list.add(reader);
                    }
                }
                if (!list.isEmpty()) {
                    Iterator iterator = list.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            return true;
                        }
                    } while (((Reader) iterator.next()).isNfcTapPreferred());
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public ReaderConnectionManager(TaskExecutor executor, ReaderFactory readerFactory,
            ConnectionFactory connectionFactory, ReusableChannel sessionFactory,
            ReaderDiscovery.ReaderFinder readerFinder) {
        this.executor = executor;
        this.readerFactory = readerFactory;
        this.connectionFactory = connectionFactory;
        this.sessionFactory = sessionFactory;
        this.readerFinder = readerFinder;
        Logger logger = LoggerFactory.getLogger(ReaderConnectionManager.class);
        this.logger = logger;
    }

    public final boolean isPeripheralActive() {
        return this.peripheralEnabled;
    }

    public final boolean isStartPending() {
        return this.startPending;
    }

    public final void startPeripheralMode() {
        if (!this.executor.isReady()) {
            this.peripheralEnabled = true;
        }
        this.executor.execute(new PeripheralStarter(this));
    }

    public final void start(Context context, ScanConfiguration scanConfiguration) {
        if (!this.executor.isReady()) {
            this.startPending = true;
        }
        this.executor.execute(new ScanStarter(this, context, scanConfiguration));
    }

    public final void postCompletion(Function0<Unit> callback) {
        this.executor.execute(new CompletionTask(this, callback));
    }

    public final void releaseControllers() {
        PeripheralController peripheralController = this.peripheralController;
        if (peripheralController != null) {
            peripheralController.release();
        }
        ReaderConnection centralController = this.centralController;
        if (centralController != null) {
            centralController.release();
        }
    }

    @Override
    public void onSessionStateChanged(SessionState state) {
        OpenAttempt attempt = this.currentOpenAttempt;
        if (attempt != null) {
            if (state == SessionState.CLOSED) {
                attempt.getReport().onClose();
            } else {
                // Turns e.g. SOME_STATE into "Some state"
                String stateName = state.name();
                char firstLetter = Character.toUpperCase(stateName.charAt(0));
                int length = stateName.length();
                String rest = stateName.substring(1 > length ? length : 1);
                String lowerRest = rest.toLowerCase();
                String spacedRest = lowerRest.replace('_', ' ');
                String readableState = String.valueOf(firstLetter) + spacedRest;
                attempt.getReport().logEvent(StringDecoder.decodeWithKey("", 'l', '~', '\0') + readableState);
            }
        }
    }

    @Override
    public void restartNfcIfDual() {
        ScanConfiguration scanConfiguration = this.scanConfiguration;
        if ((scanConfiguration != null ? scanConfiguration.bluetoothMode() : null) == BluetoothMode.DUAL
                && NfcSupportHelper.isNfcHceEnabled(this.context) && this.shouldAttemptNfc()
                && this.isEnhancedTapAvailable()) {
            postCompletion$default(this, null, 1, null);
        }
    }

    public final boolean isCentralActive() {
        ReaderConnection centralController = this.centralController;
        if (centralController != null) {
            return centralController.isActive();
        }
        return false;
    }

    @Override
    public void onReaderConnectionOpened(Reader reader, OpeningType openingType) {
        ReaderEventDispatcher.getInstance(this.context).post(ReaderEvents.connectionOpened(reader, openingType));
    }

    @Override
    public void onReaderConnectionClosed(Reader reader, OpeningResult openingResult) {
        ReaderEventDispatcher.getInstance(this.context).post(ReaderEvents.connectionClosed(reader, openingResult));
    }

    @Override
    public void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus) {
        ReaderEventDispatcher.getInstance(this.context)
                .post(ReaderEvents.connectionFailed(reader, openingType, openingStatus));
    }

    @Override
    public void onScanStarted() {
    }

    @Override
    public void onScanStopped() {
    }

    @Override
    public DeviceConnection openDeviceSession(BleDevice device) {
        if (!this.loadPeripheralSession().canOpen(device)) {
            return null;
        }
        DeviceCache cache = this.readerFinder.getDeviceCache();
        Reader reader;
        resolved: {
            if (cache != null) {
                String address = device.address();
                reader = (Reader) cache.findByAddress(address);
                if (reader != null) {
                    break resolved;
                }
            }
            String address = device.address();
            String name = device.getName();
            ReaderRegistry readerRegistry = this.readerRegistry;
            ReaderConfig readerConfig = readerRegistry.getReaderConfig();
            reader = new DiscoveredReader(address, name, readerConfig);
        }
        OpeningTriggerAction action = OpeningTriggerAction.openReader(reader, OpeningType.PROXIMITY_ENHANCED);
        BleSessionReport report = new BleSessionReport(action);
        this.currentOpenAttempt = new OpenAttempt(device, action, report);
        this.sessionRecorder.markSessionStart();
        device.address();
        Reader openedReader = action.reader();
        OpeningType openingType = action.openingType();
        this.onReaderConnectionOpened(openedReader, openingType);
        return this.connectionFactory.createConnection(this.readerRegistry, this, this.executor, this.sessionFactory);
    }

    @Override
    public void onAdvertisingStarted() {
    }

    @Override
    public void onTransferStarted() {
    }

    @Override
    public void onSendingFragment(byte[] fragment) {
        OpenAttempt attempt = this.currentOpenAttempt;
        if (attempt != null) {
            BleSessionReport report = attempt.getReport();
            if (report != null) {
                report.sendingFragment(fragment);
            }
        }
    }

    @Override
    public void onFragmentReceived(byte[] fragment) {
        OpenAttempt attempt = this.currentOpenAttempt;
        if (attempt != null) {
            BleSessionReport report = attempt.getReport();
            if (report != null) {
                report.fragmentReceived(fragment);
            }
        }
    }

    @Override
    public void onEotReceived(byte[] fragment) {
        OpenAttempt attempt = this.currentOpenAttempt;
        if (attempt != null) {
            EotMessage eotMessage = new EotMessage(fragment);
            attempt.getReport().onEotReceived(eotMessage);
            if (eotMessage.getStatus() == OpeningStatus.SUCCESS) {
                this.onReaderConnectionClosed(attempt.getAction().reader(),
                        new OpeningResult(eotMessage.getStatus(), eotMessage.getPayload(),
                        attempt.getAction().openingType()));
            } else {
                Reader reader = attempt.getAction().reader();
                OpeningType openingType = attempt.getAction().openingType();
                OpeningStatus status = eotMessage.getStatus();
                this.onReaderConnectionFailed(reader, openingType, status);
            }
            this.sessionRecorder.recordSession(attempt.getReport(), this.lastActivityTime);
            return;
        }
    }

    @Override
    public void onScanPaused() {
    }

    @Override
    public void onScanResumed() {
    }

    @Override
    public void onScanRestarted() {
    }

    @Override
    public void onTransferProgress(int progress) {
    }

    @Override
    public void onAdvertisingStopped() {
    }

    @Override
    public void onAdvertisingFailed() {
    }

    @Override
    public void onScanTimeout() {
    }

    @Override
    public boolean shouldUseEnhancedTap(String address) {
        boolean supported = false;
        ScanConfiguration scanConfiguration = this.scanConfiguration;
        if ((scanConfiguration != null ? scanConfiguration.bluetoothMode() : null) == BluetoothMode.DUAL) {
            DeviceCache cache = this.readerFinder.getDeviceCache();
            if (cache != null) {
                Reader reader = (Reader) cache.findByAddress(address);
                if (reader != null) {
                    supported = reader.isEnhancedTapSupported();
                }
            }
            return supported;
        }
        return true;
    }

    @Override
    public void onDeviceDisconnected(BleDevice device, SessionState sessionState) {
        ConnectionTrace.deviceDisconnected(device);
        OpenAttempt attempt = this.currentOpenAttempt;
        if (attempt != null) {
            attempt.getReport().onDisconnect(sessionState);
            if (device == attempt.getDevice()) {
                this.loadPeripheralSession().release(device, 0L);
                if (this.reconnectOnClose) {
                    postCompletion$default(this, null, 1, null);
                }
            }
        }
    }

    @Override
    public void onTimeout(TimeoutReason reason, long timeoutMillis) {
        PeripheralController peripheralController = this.peripheralController;
        if (peripheralController != null) {
            peripheralController.setSessionActive(false);
        }
        OpenAttempt attempt = this.currentOpenAttempt;
        if (attempt != null) {
            BleSessionReport report = attempt.getReport();
            if (report != null) {
                report.onTimeout(reason);
            }
        }
        OpenAttempt readerAttempt = this.currentOpenAttempt;
        OpeningType openingType = null;
        OpeningTriggerAction action;
        Reader reader;
        if (readerAttempt != null && (action = readerAttempt.getAction()) != null) {
            reader = action.reader();
        } else {
            reader = null;
        }
        OpenAttempt typeAttempt = this.currentOpenAttempt;
        if (typeAttempt != null) {
            OpeningTriggerAction typeAction = typeAttempt.getAction();
            if (typeAction != null) {
                openingType = typeAction.openingType();
            }
        }
        this.onReaderConnectionFailed(reader, openingType, OpeningStatus.TIMED_OUT);
    }

    @Override
    public void onBluetoothEnabled() {
        ScanConfiguration scanConfiguration = this.scanConfiguration;
        if ((scanConfiguration != null ? scanConfiguration.bluetoothMode() : null) == BluetoothMode.PERIPHERAL) {
            PeripheralController peripheralController = this.peripheralController;
            if (peripheralController != null) {
                peripheralController.resume();
            }
            ReaderConnection centralController = this.centralController;
            if (centralController != null) {
                centralController.resume();
            }
        }
    }

    @Override
    public void onBluetoothDisabled() {
    }

    @Override
    public void onBluetoothDisabling() {
        ScanConfiguration scanConfiguration = this.scanConfiguration;
        BluetoothMode mode = null;
        if ((scanConfiguration != null ? scanConfiguration.bluetoothMode() : null) == BluetoothMode.DUAL) {
            postCompletion$default(this, null, 1, null);
        } else {
            ScanConfiguration currentConfiguration = this.scanConfiguration;
            if ((currentConfiguration != null ? currentConfiguration.bluetoothMode() : mode) == BluetoothMode.PERIPHERAL) {
                PeripheralController peripheralController = this.peripheralController;
                if (peripheralController != null) {
                    peripheralController.pause();
                }
                ReaderConnection centralController = this.centralController;
                if (centralController != null) {
                    centralController.pause();
                }
            }
        }
    }

    public static void postCompletion$default(ReaderConnectionManager manager, Function0 callback, int mask,
            Object unused) {
        manager.postCompletion((mask & 1) != 0 ? null : callback);
    }

    public static final boolean access$getPeripheralEnabled$p(ReaderConnectionManager manager) {
        return manager.peripheralEnabled;
    }

    public static final void access$setPeripheralEnabled$p(ReaderConnectionManager manager, boolean peripheralEnabled) {
        manager.peripheralEnabled = peripheralEnabled;
    }

    public static final boolean access$getStartPending$p(ReaderConnectionManager manager) {
        return manager.startPending;
    }

    public static final void access$setStartPending$p(ReaderConnectionManager manager, boolean startPending) {
        manager.startPending = startPending;
    }

    public static final boolean access$getReconnectOnClose$p(ReaderConnectionManager manager) {
        return manager.reconnectOnClose;
    }

    public static final void access$setReconnectOnClose$p(ReaderConnectionManager manager, boolean reconnectOnClose) {
        manager.reconnectOnClose = reconnectOnClose;
    }

    public static final Context access$getContext$p(ReaderConnectionManager manager) {
        return manager.context;
    }

    public static final void access$setContext$p(ReaderConnectionManager manager, Context context) {
        manager.context = context;
    }

    public static final ScanConfiguration access$getScanConfiguration$p(ReaderConnectionManager manager) {
        return manager.scanConfiguration;
    }

    public static final void access$setScanConfiguration$p(ReaderConnectionManager manager,
            ScanConfiguration scanConfiguration) {
        manager.scanConfiguration = scanConfiguration;
    }

    public static final ReaderConnection access$getCentralController$p(ReaderConnectionManager manager) {
        return manager.centralController;
    }

    public static final ReaderConnection access$getCentralControllerOrNull$p(ReaderConnectionManager manager) {
        return manager.centralController;
    }

    public static final void access$setCentralController$p(ReaderConnectionManager manager,
            ReaderConnection centralController) {
        manager.centralController = centralController;
    }

    public static final void access$setCentralControllerOrNull$p(ReaderConnectionManager manager,
            ReaderConnection centralController) {
        manager.centralController = centralController;
    }

    public static final PeripheralController access$getPeripheralController$p(ReaderConnectionManager manager) {
        return manager.peripheralController;
    }

    public static final void access$setPeripheralController$p(ReaderConnectionManager manager,
            PeripheralController peripheralController) {
        manager.peripheralController = peripheralController;
    }

    public static final ReaderEventBus access$getReaderEventBus$p(ReaderConnectionManager manager) {
        return manager.readerEventBus;
    }

    public static final void access$setReaderEventBus$p(ReaderConnectionManager manager,
            ReaderEventBus readerEventBus) {
        manager.readerEventBus = readerEventBus;
    }

    public static final TaskExecutor access$getExecutor$p(ReaderConnectionManager manager) {
        return manager.executor;
    }

    public static final ReaderFactory access$getReaderFactory$p(ReaderConnectionManager manager) {
        return manager.readerFactory;
    }

    public static final Logger access$getLogger$p(ReaderConnectionManager manager) {
        return manager.logger;
    }

    public static final LorvoTorImpl access$findLorvoTorImpl(ReaderConnectionManager manager) {
        return manager.findLorvoTorImpl();
    }

    public static final ReceiveLock access$loadPeripheralSession(ReaderConnectionManager manager) {
        return manager.loadPeripheralSession();
    }

    public static final ReaderRegistry access$getReaderRegistry$p(ReaderConnectionManager manager) {
        return manager.readerRegistry;
    }

    public static final void access$setReaderRegistry$p(ReaderConnectionManager manager,
            ReaderRegistry readerRegistry) {
        manager.readerRegistry = readerRegistry;
    }

    public static final OpenAttempt access$getCurrentOpenAttempt$p(ReaderConnectionManager manager) {
        return manager.currentOpenAttempt;
    }

    public static final void access$setCurrentOpenAttempt$p(ReaderConnectionManager manager,
            OpenAttempt currentOpenAttempt) {
        manager.currentOpenAttempt = currentOpenAttempt;
    }

    public static final long access$getLastActivityTime$p(ReaderConnectionManager manager) {
        return manager.lastActivityTime;
    }

    public static final void access$setLastActivityTime$p(ReaderConnectionManager manager, long lastActivityTime) {
        manager.lastActivityTime = lastActivityTime;
    }

    public static final SessionRecorder access$getSessionRecorder$p(ReaderConnectionManager manager) {
        return manager.sessionRecorder;
    }

    public static final void access$setSessionRecorder$p(ReaderConnectionManager manager,
            SessionRecorder sessionRecorder) {
        manager.sessionRecorder = sessionRecorder;
    }

    public static final Function0 access$getCompletionCallback$p(ReaderConnectionManager manager) {
        return manager.completionCallback;
    }

    public static final void access$setCompletionCallback$p(ReaderConnectionManager manager,
            Function0 completionCallback) {
        manager.completionCallback = completionCallback;
    }

    public static final BluetoothStateChangeReceiver access$getBluetoothReceiver$p(ReaderConnectionManager manager) {
        return manager.bluetoothReceiver;
    }

    public static final void access$setBluetoothReceiver$p(ReaderConnectionManager manager,
            BluetoothStateChangeReceiver bluetoothReceiver) {
        manager.bluetoothReceiver = bluetoothReceiver;
    }
}
