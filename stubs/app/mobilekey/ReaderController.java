/* Stand-in for the mobile-keys SDK (not served): controls scanning for readers and host card
 * emulation. Readers are simulated devices: readerInRange is a reader the scanner sees. While
 * scanning runs, the configured and the joined opening triggers are started, told about each
 * reader seen and asked what to do; an opening is a session with the reader, reported to the
 * registered connection listeners and to the trigger that asked for it. An NFC reader the phone
 * is held to gives an HCE session while host card emulation is on and the app allows NFC now. */
package app.mobilekey;

import android.app.Notification;

import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerMediator;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback;
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener;

import nfc.NfcParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class ReaderController implements ReaderConnectionController {
    private final ScanConfiguration scanConfiguration;
    private final OpeningTriggerMediator rootOpeningTrigger;
    private final NfcParameters nfcParameters;
    private final ConnectionController connectionController = new ConnectionController();
    private final List<Reader> readers = new CopyOnWriteArrayList<>();
    private boolean scanning;
    private boolean hostCardEmulation;

    ReaderController(ScanConfiguration scanConfiguration, OpeningTriggerMediator rootOpeningTrigger, NfcParameters nfcParameters) {
        this.scanConfiguration = scanConfiguration;
        this.rootOpeningTrigger = rootOpeningTrigger;
        this.nfcParameters = nfcParameters;
    }

    @Override
    public NfcParameters getNfcParameters() {
        return nfcParameters != null ? nfcParameters : new NfcParameters.Builder().build();
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void enableHostCardEmulation() {
        hostCardEmulation = true;
    }

    public ConnectionController getConnectionController() {
        return connectionController;
    }

    /** The readers seen while scanning. */
    public List<Reader> listReaders() {
        return readers;
    }

    /** The seen reader with the strongest signal, or null. */
    public Reader getClosestReader() {
        return getClosestReader(reader -> true);
    }

    /** The seen reader with the strongest signal among those that pass the filter, or null. */
    public Reader getClosestReader(Predicate<Reader> filter) {
        Reader closest = null;
        for (Reader reader : readers) {
            if (filter.test(reader) && (closest == null || reader.getRssi() > closest.getRssi())) {
                closest = reader;
            }
        }
        return closest;
    }

    /** The listener that reader connection results go to: every registered one. */
    public ReaderConnectionListener connectionListener() {
        return ReaderConnectionCallback.dispatcher();
    }

    /** A reader the scanner sees; while scanning, the triggers decide whether to open it. */
    public void readerInRange(Reader reader) {
        readers.removeIf(seen -> seen.getName().equals(reader.getName()));
        readers.add(reader);
        if (!scanning) {
            return;
        }
        for (OpeningTrigger trigger : triggers()) {
            trigger.onReadersInRange();
            OpeningTriggerAction action = trigger.onScanReceived(reader);
            if (action.action() == OpeningTriggerAction.OpeningAction.OPEN) {
                openReader(reader, action.openingType(), trigger);
                return;
            }
        }
    }

    /** An opening session with the reader. */
    public void openReader(Reader reader, OpeningType openingType, OpeningTrigger trigger) {
        ReaderConnectionListener listener = connectionListener();
        listener.onReaderConnectionOpened(reader, openingType);
        OpeningStatus status = reader.open(openingType);
        listener.onReaderConnectionClosed(reader, new OpeningResult(status, openingType));
        if (trigger != null) {
            trigger.onSessionFinished(reader.getName(), status, openingType);
        }
    }

    /** An NFC reader the phone is held to; returns whether an HCE session took place. */
    public boolean nfcReaderTapped() {
        if (!hostCardEmulation || (nfcParameters != null && !nfcParameters.attemptNfc())) {
            return false;
        }
        for (HceConnectionListener listener : HceConnectionCallback.LISTENERS) {
            listener.onHceSessionOpened();
            listener.onHceSessionInfo(ReaderConnectionInfoType.READER_SELECTED_KEY);
            listener.onHceSessionClosed(0);
        }
        return true;
    }

    public void stopScanning() {
        setScanning(false);
    }

    private List<OpeningTrigger> triggers() {
        List<OpeningTrigger> triggers = new ArrayList<>(scanConfiguration.getOpeningTriggers());
        triggers.addAll(rootOpeningTrigger.getTriggers());
        return triggers;
    }

    private void setScanning(boolean on) {
        if (scanning == on) {
            return;
        }
        scanning = on;
        rootOpeningTrigger.setStarted(on);
        for (OpeningTrigger trigger : triggers()) {
            if (on) {
                trigger.onStart();
            } else {
                trigger.onStop();
            }
        }
    }

    public class ConnectionController {
        public void startScanning() {
            setScanning(true);
        }

        public void startForegroundScanning(Notification notification) {
            setScanning(true);
        }
    }
}
