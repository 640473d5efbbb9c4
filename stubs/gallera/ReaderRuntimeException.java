/* Stand-in for the mobile-keys SDK (not served): a failed exchange with a reader, unchecked. Nothing here retries one, so whether it may be retried is not kept. */
package gallera;

public class ReaderRuntimeException extends RuntimeException {
    public ReaderRuntimeException(String message) {
        super(message);
    }

    public ReaderRuntimeException(String message, boolean retryable) {
        super(message);
    }
}
