package gallera;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ReportSender extends Lambda implements Function1 {
    public final EventTracker tracker;

    public ReportSender(EventTracker eventTracker) {
        super(1);
        this.tracker = eventTracker;
    }

    public final void report(final Attributes event) {
        Intrinsics.checkNotNullParameter(event, StringDecryptor.decrypt("", '\u00d1', '\u0001'));
        final Map<String, Object> source = event.getAttributes();
        Intrinsics.checkNotNullExpressionValue(source, "");
        final Map<String, Object> attributes = new LinkedHashMap<>(source);
        long uptime = TimeUnit.MILLISECONDS.toHours(EventTracker.getDeviceInfo(this.tracker).getUptimeMillis());
        attributes.put(StringDecryptor.decryptExtended("", 'F', '\u00c6', '\u0003'),
                        Long.valueOf(uptime)
        );

        Boolean flag = EventTracker.getSettings(this.tracker).getFlag();
        attributes.put(StringDecryptor.decrypt("", 'b', '\u0003'), flag);

        EventTracker.getLogger(this.tracker);
        StringDecryptor.decrypt("", '\u001a', '\u0005');
        Objects.toString(event.getKey());
        StringDecryptor.decryptExtended("", '\u00ca', '\u0004', '\u0001');

        EventTracker.getMixpanel(this.tracker).trackMap(
                event.getKey().getName(),
                attributes
        );
    }

    @Override
    public Object invoke(Object obj) {
        report((Attributes) obj);
        return Unit.INSTANCE;
    }
}
