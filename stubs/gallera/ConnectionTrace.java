/* Stand-in for the mobile-keys SDK (not served): logs the BLE connections of readers. */
package gallera;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConnectionTrace {
    private static final Logger LOG = LoggerFactory.getLogger(ConnectionTrace.class);

    public static void deviceDisconnected(BleDevice device) {
        LOG.debug("disconnected {}", device.address());
    }
}
