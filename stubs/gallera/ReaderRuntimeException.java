/* Stand-in for the mobile-keys SDK (not served): a failed exchange with a reader, unchecked; some may be retried. */
package gallera;

public class ReaderRuntimeException extends RuntimeException {
    private final boolean retryable;

    public ReaderRuntimeException(String message) {
        this(message, false);
    }

    public ReaderRuntimeException(String message, boolean retryable) {
        super(message);
        this.retryable = retryable;
    }

    public boolean isRetryable() {
        return retryable;
    }
}
