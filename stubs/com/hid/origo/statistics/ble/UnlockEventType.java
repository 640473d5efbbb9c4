/* Stand-in for the mobile-keys SDK (not served): the statistics of unlocks: who asked for the
 * last opening. */
package com.hid.origo.statistics.ble;

public final class UnlockEventType {
    public static String openedBy;

    private UnlockEventType() {
    }
}
