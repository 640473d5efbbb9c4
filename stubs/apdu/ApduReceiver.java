/* Stand-in for the mobile-keys SDK (not served): takes an APDU that a reader sent. */
package apdu;

public interface ApduReceiver {
    void receive(byte[] apdu, Short statusWord, Byte channel);
}
