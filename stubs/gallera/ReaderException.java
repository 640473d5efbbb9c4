/* Stand-in for the mobile-keys SDK (not served): a failed exchange with a reader, with the status word it ends on. */
package gallera;

import com.assaabloy.seos.access.apdu.StatusWord;

public class ReaderException extends Exception {
    public ReaderException(String message, Throwable cause, StatusWord status) {
        super(message + " (" + status + ")", cause);
    }

    public ReaderException(String message, StatusWord status) {
        super(message + " (" + status + ")");
    }
}
