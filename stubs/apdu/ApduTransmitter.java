/* Stand-in for the mobile-keys SDK (not served): sends an APDU to a reader. */
package apdu;

public interface ApduTransmitter {
    void transmit(byte[] apdu, Short statusWord, Byte channel);
}
