/* Stand-in for the mobile-keys SDK (not served): controls scanning for readers and host card
 * emulation. */
package app.mobilekey;

import android.app.Notification;

import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReaderController {
    private final ScanConfiguration scanConfiguration;
    private final ConnectionController connectionController = new ConnectionController();
    private boolean scanning;
    private boolean hostCardEmulation;
    private final List<Reader> readers = new CopyOnWriteArrayList<>();

    ReaderController(ScanConfiguration scanConfiguration) {
        this.scanConfiguration = scanConfiguration;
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
        Reader closest = null;
        for (Reader reader : readers) {
            if (closest == null || reader.getRssi() > closest.getRssi()) {
                closest = reader;
            }
        }
        return closest;
    }

    /** The listener that reader connection results go to: every registered one. */
    public ReaderConnectionListener connectionListener() {
        return ReaderConnectionCallback.dispatcher();
    }

    public void stopScanning() {
        scanning = false;
    }

    public class ConnectionController {
        public void startScanning() {
            scanning = true;
        }

        public void startForegroundScanning(Notification notification) {
            scanning = true;
        }
    }
}
