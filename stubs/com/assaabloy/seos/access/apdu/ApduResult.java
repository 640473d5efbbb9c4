/* Stand-in for the Seos access library of the mobile-keys SDK (not served): a response APDU: data, then the status word. */
package com.assaabloy.seos.access.apdu;

import java.util.Arrays;

public final class ApduResult {
    private final byte[] bytes;

    public ApduResult(byte[] bytes) {
        if (bytes.length < 2) {
            throw new IllegalArgumentException("A response APDU has a status word");
        }
        this.bytes = bytes.clone();
    }

    public ApduResult(byte[] data, StatusWord status) {
        this(concat(data, status.toBytes()));
    }

    private static byte[] concat(byte[] data, byte[] status) {
        byte[] bytes = Arrays.copyOf(data, data.length + status.length);
        System.arraycopy(status, 0, bytes, data.length, status.length);
        return bytes;
    }

    public StatusWord status() {
        return StatusWord.fromBytes(bytes[bytes.length - 2], bytes[bytes.length - 1]);
    }

    public byte[] toBytes() {
        return bytes.clone();
    }

    public String toHexString() {
        return com.assaabloy.mobilekeys.common.tools.HexUtils.toHex(bytes);
    }
}
