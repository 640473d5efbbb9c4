/* Stand-in for the mobile-keys SDK (not served): the reader connection events: opened, closed, failed. */
package gallera;

import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;

/**
 * Each factory captures its arguments in a lambda that, when delivered, calls the matching
 * ReaderConnectionListener method.
 */
public final class ReaderEvents {
    public interface Event {
        void deliverTo(ReaderConnectionListener listener);
    }

    public static Event connectionOpened(Reader reader, OpeningType openingType) {
        return listener -> listener.onReaderConnectionOpened(reader, openingType);
    }

    public static Event connectionClosed(Reader reader, OpeningResult openingResult) {
        return listener -> listener.onReaderConnectionClosed(reader, openingResult);
    }

    public static Event connectionFailed(Reader reader, OpeningType openingType, OpeningStatus status) {
        return listener -> listener.onReaderConnectionFailed(reader, openingType, status);
    }
}
