/* Stand-in for the mobile-keys SDK tools (not served): numbers as bytes. */
package com.assaabloy.mobilekeys.common.tools;

public final class ByteUtils {
    /** Big-endian. */
    public static byte[] shortToByteArray(short value) {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }
}
