/* Stand-in for the mobile-keys SDK (not served): why an SDK internal failed. */
package com.assaabloy.mobilekeys.api.internal;

public enum InternalErrorCode {
    INTERNAL_ERROR, DATA_STORAGE_ENCRYPTION_FAILED, DATA_STORAGE_DECRYPTION_FAILED
}
