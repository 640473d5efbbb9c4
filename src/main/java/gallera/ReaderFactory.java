/*
 * Chooses an event logger by platform level and builds the peripheral controller for a reader
 * scan; INSTANCE lets callers reuse one stateless factory.
 */
package gallera;

import android.content.Context;
import android.os.Build;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ReaderFactory extends Lambda<EventLogger> implements Function0<EventLogger> {
    public static final ReaderFactory INSTANCE = new ReaderFactory();

    public ReaderFactory() {
        super(0);
    }

    @Override
    public final EventLogger invoke() {
        // API level 29 or higher gets ScanEventLogger; any lower level gets LegacyEventLogger.
        return Build.VERSION.SDK_INT >= 29 ? new ScanEventLogger() : new LegacyEventLogger();
    }

    /** The peripheral (advertising) side of a reader manager's scan. */
    public PeripheralController createController(TaskExecutor executor, Context context, ReaderCallback callback, ReaderRegistry registry) {
        return new PeripheralController(executor, context, callback, registry);
    }
}
