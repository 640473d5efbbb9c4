/* Stand-in for the mobile-keys SDK tools (not served): hex text and bytes. */
package com.assaabloy.mobilekeys.common.tools;

public final class HexUtils {
    public static byte[] toBytes(String hex) {
        String digits = hex == null ? "" : hex.replace(" ", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
