/* Stand-in for the mobile-keys SDK tools (not served): array copies. */
package com.assaabloy.mobilekeys.common.tools;

public final class ArrayUtils {
    public static byte[] copy(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }
}
