/* Stand-in for the mobile-keys SDK (not served): a failed mobile-keys call. */
package com.assaabloy.mobilekeys.api;

public class MobileKeysException extends Exception {
    public MobileKeysException(String message) {
        super(message);
    }
}
