/* Stand-in for the mobile-keys SDK (not served): a failed Seos resource. */
package com.assaabloy.mobilekeys.api;

public class SeosResourceException extends RuntimeException {
    public SeosResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
