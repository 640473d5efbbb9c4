/* Stand-in for the mobile-keys SDK (not served): a key migration that failed. */
package com.assaabloy.mobilekeys.api;

public class MigrationException extends Exception {
    public MigrationException(String message) {
        super(message);
    }

    public MigrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
