/* Stand-in for the mobile-keys SDK (not served): a channel that can be opened again, or copied for another session. */
package gallera;

public interface ReusableChannel {
    boolean canOpen();

    ApduChannel copy();
}
