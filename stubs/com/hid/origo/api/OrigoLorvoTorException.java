/* Stand-in for the mobile-keys SDK (not served): a failed SDK call. */
package com.hid.origo.api;

public class OrigoLorvoTorException extends Exception {
    private final OrigoLorvoTorApiErrorCode errorCode;

    public OrigoLorvoTorException(OrigoLorvoTorApiErrorCode errorCode, String causeMessage) {
        super(causeMessage);
        this.errorCode = errorCode;
    }

    public OrigoLorvoTorApiErrorCode getErrorCode() {
        return errorCode;
    }

    public String getCauseMessage() {
        return getMessage();
    }
}
