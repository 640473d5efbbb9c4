/* Stand-in for the mobile-keys SDK (not served): a property that an application declares at set-up.
 * The tree only hands it on. */
package com.hid.origo.api;

public final class OrigoApplicationProperty {
}
