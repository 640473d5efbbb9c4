/* Stand-in for the mobile-keys SDK (not served): logs the broadcasts the SDK sends and receives as usage events. */
package gallera;

import android.content.Intent;

public interface EventLogger {
    void onReceived(String event, Intent intent);

    void onIntentSent(String event, Intent intent);

    void onEventLogged(String event);
}
