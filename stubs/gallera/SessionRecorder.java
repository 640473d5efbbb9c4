/* Stand-in for the mobile-keys SDK (not served): records BLE opening sessions as usage events. */
package gallera;

import com.assaabloy.mobilekeys.api.ble.BleSessionReport;

import kotlin.Pair;

/**
 * Dispatches milliseconds since markSessionStart, the given idle time, and the report's event
 * count.
 */
public final class SessionRecorder {
    private final EventDispatcher dispatcher;
    private long sessionStart;

    public SessionRecorder(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void markSessionStart() {
        sessionStart = System.currentTimeMillis();
    }

    public void recordSession(BleSessionReport report, long lastActivityTime) {
        dispatcher.dispatchEvent(new EventAttributes(Attributes.Kind.STATUS_EVENT,
                new Pair<>("duration", System.currentTimeMillis() - sessionStart),
                new Pair<>("idle", lastActivityTime), new Pair<>("events", report.getEvents().size())));
    }
}
