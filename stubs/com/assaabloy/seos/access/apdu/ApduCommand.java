/* Stand-in for the Seos access library of the mobile-keys SDK (not served): an ISO 7816 command APDU (CLA INS P1 P2 [Lc data] [Le]). */
package com.assaabloy.seos.access.apdu;

import java.util.Arrays;

public final class ApduCommand {
    private final byte[] bytes;
    private final byte[] data;

    private ApduCommand(byte[] bytes, byte[] data) {
        this.bytes = bytes;
        this.data = data;
    }

    public static ApduCommand parse(byte[] apdu) {
        if (apdu.length < 4) {
            throw new IllegalArgumentException("An APDU has at least 4 bytes");
        }
        int lc = apdu.length > 5 ? apdu[4] & 0xFF : 0;
        if (apdu.length > 5 && apdu.length < 5 + lc) {
            throw new IllegalArgumentException("The APDU is shorter than its Lc");
        }
        return new ApduCommand(apdu.clone(), Arrays.copyOfRange(apdu, apdu.length > 5 ? 5 : 4, apdu.length > 5 ? 5 + lc : 4));
    }

    /** SELECT by AID: INS A4, P1 04. */
    public boolean isSelectAid() {
        return bytes[1] == (byte) 0xA4 && bytes[2] == 0x04;
    }

    public byte[] getData() {
        return data.clone();
    }

    public byte[] toBytes() {
        return bytes.clone();
    }
}
