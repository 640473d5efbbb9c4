package gallera;

import android.content.Context;

import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BluetoothStateChangeReceiver;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import java.util.List;

import l1.b_2;

import l9.i_2;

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
        ReaderConnectionManager.prepareStart(this.manager);
        Context context1 = this.context;
        ReaderConnectionManager mgr = this.manager;
        ReaderConnectionManager.setContext(mgr, context1);
        ReaderConnectionManager.setReconnectOnClose(manager, false);
        ReaderConnectionManager.setScanConfiguration(manager, scanConfigs);
        ReaderConnectionManager mgr2 = this.manager;
        MobileKeysApi keys = MobileKeysApi.getInstance();
        b_2.b(keys, StringDecryptor.decrypt("", '\u00fb', '\u0001'));
        ReaderConnectionController controller = keys.getReaderConnectionController();
        b_2.b(controller, StringDecryptor.decrypt("",'\u00f1', '\u0001'));
        List list = i_2.K(controller.getScanConfiguration().lockServiceCodeUuids().keySet());
        ReaderConnectionManager.setReaderRegistry(mgr2, new ReaderRegistry(list));
        ReaderConnectionManager mgr3 = this.manager;
        ReaderConnectionManager.setCentralController(mgr3,
                ConnectionSessionFactory.Companion.createSession(this.context, ReaderConnectionManager.getExecutor(mgr3),
                ReaderConnectionManager.requireReaderRegistry(this.manager), mgr));
        ReaderConnectionManager mgr5 = manager;
        LorvoTorImpl impl6 = ReaderConnectionManager.getLorvoTorImpl(mgr5);
        if (impl6 == null) {
            b_2.k();
            throw null;
        }
        EventDispatcher eventDispatcher = impl6.getEventDispatcher();
        b_2.b(eventDispatcher, StringDecryptor.decrypt("", '\t', '\u0000'));
        SessionRecorder recorder2 = new SessionRecorder(eventDispatcher);
        ReaderConnectionManager.setSessionRecorder(mgr5, recorder2);
        ReaderConnectionManager mgr6 = manager;
        PeripheralController readerConnectionController = ReaderConnectionManager.getReaderFactory(mgr6)
                .createController(ReaderConnectionManager.getExecutor(this.manager), this.context, mgr,
                ReaderConnectionManager.requireReaderRegistry(this.manager));
        readerConnectionController.start();
        ReaderConnectionManager.setPeripheralController(mgr6, readerConnectionController);
        ReaderConnectionManager mgr7 = manager;
        Context ctxFromPeripheral = context;
        ReaderEventBus bus2 = new ReaderEventBus(ctxFromPeripheral, mgr7);
        bus2.start();
        ReaderConnectionManager.setReaderEventBus(mgr7, bus2);

        ReaderConnectionManager mgr8 = manager;
        Context receiverContext = context;
        BluetoothStateChangeReceiver bluetoothReceiver = new BluetoothStateChangeReceiver(mgr8, receiverContext);
        bluetoothReceiver.register();
        ReaderConnectionManager.setBluetoothReceiver(mgr8, bluetoothReceiver);
    }
}
