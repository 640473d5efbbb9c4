package gallera;

import android.content.Context;

import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BluetoothStateChangeReceiver;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;


public final class ScanStarter implements Runnable {
    public final ScanConfiguration scanConfigs;
    public final Context context;
    public final ReaderConnectionManager manager;

    public ScanStarter(ReaderConnectionManager paramReaderConnectionManager, Context paramContext, ScanConfiguration paramScanConfiguration) {
        this.manager = paramReaderConnectionManager;
        this.context = paramContext;
        this.scanConfigs = paramScanConfiguration;
    }

    @Override
    public final void run() {
        ReaderConnectionManager.access$setStartPending$p(this.manager, false);
        Context context1 = this.context;
        ReaderConnectionManager mgr = this.manager;
        ReaderConnectionManager.access$setContext$p(mgr, context1);
        ReaderConnectionManager.access$setReconnectOnClose$p(manager, false);
        ReaderConnectionManager.access$setScanConfiguration$p(manager, scanConfigs);
        ReaderConnectionManager mgr2 = this.manager;
        MobileKeysApi keys = MobileKeysApi.getInstance();
        Intrinsics.checkNotNullExpressionValue(keys, StringDecryptor.decrypt("", '\u00fb', '\u0001'));
        ReaderConnectionController controller = keys.getReaderConnectionController();
        Intrinsics.checkNotNullExpressionValue(controller, StringDecryptor.decrypt("",'\u00f1', '\u0001'));
        List list = new java.util.ArrayList<>(controller.getScanConfiguration().lockServiceCodeUuids().keySet());
        ReaderConnectionManager.access$setReaderRegistry$p(mgr2, new ReaderRegistry(list));
        ReaderConnectionManager mgr3 = this.manager;
        ReaderConnectionManager.access$setCentralController$p(mgr3,
                ConnectionSessionFactory.createConnection(this.context, ReaderConnectionManager.access$getExecutor$p(mgr3),
                ReaderConnectionManager.access$getReaderRegistry$p(this.manager).getReaderConfig(), mgr));
        ReaderConnectionManager mgr5 = manager;
        LorvoTorImpl impl6 = ReaderConnectionManager.access$findLorvoTorImpl(mgr5);
        if (impl6 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        EventDispatcher eventDispatcher = impl6.getEventDispatcher();
        Intrinsics.checkNotNullExpressionValue(eventDispatcher, StringDecryptor.decrypt("", '\t', '\u0000'));
        SessionRecorder recorder2 = new SessionRecorder(eventDispatcher);
        ReaderConnectionManager.access$setSessionRecorder$p(mgr5, recorder2);
        ReaderConnectionManager mgr6 = manager;
        PeripheralController readerConnectionController = ReaderConnectionManager.access$getReaderFactory$p(mgr6)
                .createController(ReaderConnectionManager.access$getExecutor$p(this.manager), this.context, mgr,
                ReaderConnectionManager.access$getReaderRegistry$p(this.manager));
        readerConnectionController.start();
        ReaderConnectionManager.access$setPeripheralController$p(mgr6, readerConnectionController);
        ReaderConnectionManager mgr7 = manager;
        Context ctxFromPeripheral = context;
        ReaderEventBus bus2 = new ReaderEventBus(ctxFromPeripheral, mgr7);
        bus2.start();
        ReaderConnectionManager.access$setReaderEventBus$p(mgr7, bus2);

        ReaderConnectionManager mgr8 = manager;
        Context receiverContext = context;
        BluetoothStateChangeReceiver bluetoothReceiver = new BluetoothStateChangeReceiver(mgr8, receiverContext);
        bluetoothReceiver.register();
        ReaderConnectionManager.access$setBluetoothReceiver$p(mgr8, bluetoothReceiver);
    }
}
