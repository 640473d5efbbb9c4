/* Stand-in for the mobile-keys SDK (not served): the link that carries APDUs between a Seos
 * session and a reader. The reader is a device and is not rebuilt here, so nothing is carried. */
package bridge;

public final class ApduRelay {
    public static void receive(byte[] apdu, Short statusWord, Byte channel) {
    }

    public static void transmit(byte[] apdu, Short statusWord, Byte channel) {
    }
}
