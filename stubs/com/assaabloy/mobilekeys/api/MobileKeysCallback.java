/* Stand-in for the mobile-keys SDK (not served): the callback of a mobile-keys transaction. The
 * tree only hands it on. */
package com.assaabloy.mobilekeys.api;

public interface MobileKeysCallback {
}
