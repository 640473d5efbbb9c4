package gallera;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AppLogger implements LogSink {

    private final Logger logger;

    public AppLogger() {
        final Logger logger = LoggerFactory.getLogger(AppLogger.class);
        if (logger == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.logger = logger;
    }

    @Override
    public void logKey(final Attributes.Key key) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt("", '\u009f', '\0'));
    }
    
    @Override
    public void logEvent(final Attributes event) {
        Intrinsics.checkNotNullParameter(event, StringDecryptor.decrypt("", '\u0083', '\0'));
        event.getKey().getName();
    }

    @Override
    public void logInfo(final String msg) {
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt("", '\u00b4', '\0'));
    }

    @Override
    public void logCode(String args, int code) {
        Intrinsics.checkNotNullParameter(args, StringDecryptor.decryptExtended("", '\u00dc', '\u0095', '\u0002'));
    }

    @Override
    public void flush() {
    }
}
