/* Stand-in for the mobile-keys SDK (not served): who asked for an opening. */
package com.hid.origo.api.ble;

public enum OrigoOpenRequestedBy {
    APPLICATION, WIDGET
}
