/* Stand-in for the Seos access library of the mobile-keys SDK (not served): builds the APDUs a Seos session sends. */
package com.assaabloy.seos.access.apdu;

import java.io.ByteArrayOutputStream;

public final class SeosApduFactory {
    public static ApduCommand selectAidCommand(byte[] aid) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {0x00, (byte) 0xA4, 0x04, 0x00, (byte) aid.length}, 0, 5);
        out.write(aid, 0, aid.length);
        out.write(0x00);
        return ApduCommand.parse(out.toByteArray());
    }
}
