/* Stand-in for the mobile-keys SDK (not served): the broadcasts that have the reader manager restart NFC. */
package gallera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * After start() registers it, each restart-NFC broadcast calls restartNfcIfDual, ignoring the
 * intent's contents.
 */
public final class ReaderEventBus extends BroadcastReceiver {
    public static final String ACTION_RESTART_NFC = "gallera.action.RESTART_NFC";

    public interface Listener {
        void restartNfcIfDual();
    }

    private final Context context;
    private final Listener listener;

    public ReaderEventBus(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        context.registerReceiver(this, new IntentFilter(ACTION_RESTART_NFC));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.restartNfcIfDual();
    }
}
