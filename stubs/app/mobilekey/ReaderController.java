/* Stand-in for the mobile-keys SDK (not served): controls scanning for readers and host card
 * emulation. */
package app.mobilekey;

import android.app.Notification;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

public class ReaderController {
    private final ScanConfiguration scanConfiguration;
    private final ConnectionController connectionController = new ConnectionController();
    private boolean scanning;
    private boolean hostCardEmulation;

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
