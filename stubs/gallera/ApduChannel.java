/* Stand-in for the mobile-keys SDK (not served): a channel that carries APDUs to a secure element. */
package gallera;

public interface ApduChannel {
    boolean isOpen();

    byte[] transmit(byte[] apdu);

    int getVersion();

    String getDescription();

    byte[] getAtr();

    void close();
}
