/* Stand-in for the mobile-keys SDK (not served): hands reader connection events to the app's registered connection listeners. */
package gallera;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;

public final class ReaderEventDispatcher {
    private static final ReaderEventDispatcher INSTANCE = new ReaderEventDispatcher();

    public static ReaderEventDispatcher getInstance(Context context) {
        return INSTANCE;
    }

    public void post(ReaderEvents.Event event) {
        for (ReaderConnectionListener listener : ReaderConnectionCallback.LISTENERS) {
            event.deliverTo(listener);
        }
    }
}
