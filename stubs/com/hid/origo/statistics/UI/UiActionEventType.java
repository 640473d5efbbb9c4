/* Stand-in for the mobile-keys SDK (not served): the statistics of UI actions: who asked for
 * the last opening. */
package com.hid.origo.statistics.UI;

public final class UiActionEventType {
    public static String openedBy;

    private UiActionEventType() {
    }
}
