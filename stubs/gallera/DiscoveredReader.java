/* Stand-in for the mobile-keys SDK (not served): a reader that connected to this phone without having been scanned, known by its name as the scanned ones are. */
package gallera;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;

public final class DiscoveredReader extends Reader {
    /** It connected, so it is as near as a proximity opening needs. */
    public DiscoveredReader(String address, String name, ReaderConfig readerConfig) {
        super(name, -50, OpeningType.PROXIMITY_ENHANCED, OpeningType.PROXIMITY);
    }
}
