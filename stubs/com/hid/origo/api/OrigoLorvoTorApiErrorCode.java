/* Stand-in for the mobile-keys SDK (not served): why an SDK call failed. */
package com.hid.origo.api;

public enum OrigoLorvoTorApiErrorCode {
    ENDPOINT_NOT_SETUP, INVALID_INVITATION_CODE
}
