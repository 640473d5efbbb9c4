package gallera;

import android.os.Build;

import t9.a_2;

import u9.h_2;

public final class ReaderFactory extends h_2<EventLogger> implements a_2<EventLogger> {
    public static final ReaderFactory INSTANCE = new ReaderFactory();

    public ReaderFactory() {
        super(0);
    }

    @Override
    public final EventLogger invoke() {
        return Build.VERSION.SDK_INT >= 29 ? new ScanEventLogger() : new LegacyEventLogger();
    }
}
