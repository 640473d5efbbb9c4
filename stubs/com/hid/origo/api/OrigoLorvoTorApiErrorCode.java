/* Stand-in for the mobile-keys SDK (not served): why an SDK call failed. */
package com.hid.origo.api;

public enum OrigoLorvoTorApiErrorCode {
    ORIGO_NO_ERROR, ENDPOINT_NOT_SETUP, INVALID_INVITATION_CODE, SERVER_ERROR;

    /** What an HTTP status of the key server means: a 2xx status is no error. */
    public static OrigoLorvoTorApiErrorCode origoApiErrorCode(int statusCode) {
        return statusCode >= 200 && statusCode < 300 ? ORIGO_NO_ERROR : SERVER_ERROR;
    }
}
