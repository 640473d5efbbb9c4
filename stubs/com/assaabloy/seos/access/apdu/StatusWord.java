/* Stand-in for the Seos access library of the mobile-keys SDK (not served): ISO 7816 status words. */
package com.assaabloy.seos.access.apdu;

public enum StatusWord {
    NO_ERROR(0x9000), WRONG_LENGTH(0x6700), FILE_NOT_FOUND(0x6A82), INS_NOT_SUPPORTED(0x6D00), UNKNOWN(0x6F00);

    private final int value;

    StatusWord(int value) {
        this.value = value;
    }

    public byte[] toBytes() {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }

    public static StatusWord fromBytes(int sw1, int sw2) {
        int value = ((sw1 & 0xFF) << 8) | (sw2 & 0xFF);
        for (StatusWord word : values()) {
            if (word.value == value) {
                return word;
            }
        }
        return UNKNOWN;
    }
}
