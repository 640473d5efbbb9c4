package gallera;

import checks.Checks;

import logging.Log;
import logging.LogFactory;

public final class AppLogger implements LogSink {

    private final Log logger;

    public AppLogger() {
        final Log logger = LogFactory.forClass(AppLogger.class);
        if (logger == null) {
            Checks.throwNull();
            throw null;
        }
        this.logger = logger;
    }

    @Override
    public void logKey(final Attributes.Key key) {
        Checks.checkParameter(key, StringDecryptor.decrypt("", '\u009f', '\0'));
    }
    
    @Override
    public void logEvent(final Attributes event) {
        Checks.checkParameter(event, StringDecryptor.decrypt("", '\u0083', '\0'));
        event.getKey().getName();
    }

    @Override
    public void logInfo(final String msg) {
        Checks.checkParameter(msg, StringDecryptor.decrypt("", '\u00b4', '\0'));
    }

    @Override
    public void logCode(String args, int code) {
        Checks.checkParameter(args, StringDecryptor.decryptExtended("", '\u00dc', '\u0095', '\u0002'));
    }

    @Override
    public void flush() {
    }
}
