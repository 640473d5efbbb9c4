/* Stand-in for the mobile-keys SDK (not served): the event logger of older Android versions, which logs the events it is told. */
package gallera;

import android.content.Intent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LegacyEventLogger implements EventLogger {
    private final Logger logger = LoggerFactory.getLogger(LegacyEventLogger.class);

    @Override
    public void onReceived(String event, Intent intent) {
        logger.debug("received {}", event);
    }

    @Override
    public void onIntentSent(String event, Intent intent) {
        logger.debug("sent {}", event);
    }

    @Override
    public void onEventLogged(String event) {
        logger.debug("logged {}", event);
    }
}
