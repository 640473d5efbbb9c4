/* Stand-in for the mobile-keys SDK (not served): finds where a scan event logger's events go: the keys' usage statistics. */
package gallera;

import kotlin.jvm.functions.Function0;

public final class RecorderFactory implements Function0<EventDispatcher> {
    private final ScanEventLogger logger;

    public RecorderFactory(ScanEventLogger logger) {
        this.logger = logger;
    }

    @Override
    public EventDispatcher invoke() {
        LorvoTorImpl keys = ScanEventLogger.lorvoTorOf(logger);
        return keys == null ? null : keys.getEventDispatcher();
    }
}
