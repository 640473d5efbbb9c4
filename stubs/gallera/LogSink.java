/* Stand-in for the mobile-keys SDK (not served): where its diagnostic log goes. */
package gallera;

public interface LogSink {
    void logKey(Attributes.Key key);

    void logEvent(Attributes event);

    void logInfo(String msg);

    void logCode(String args, int code);

    void flush();
}
