/* Stand-in for the mobile-keys SDK (not served): an SDK internal failure with its error code. */
package com.assaabloy.mobilekeys.api.internal.util;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;

public class ApiException extends RuntimeException {
    private final InternalErrorCode errorCode;

    public ApiException(InternalErrorCode errorCode, Throwable cause) {
        super(errorCode.name(), cause);
        this.errorCode = errorCode;
    }

    public InternalErrorCode getErrorCode() {
        return errorCode;
    }
}
