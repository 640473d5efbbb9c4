/* Stand-in for the mobile-keys SDK tools (not served): string checks. */
package com.assaabloy.mobilekeys.common.tools;

public final class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
