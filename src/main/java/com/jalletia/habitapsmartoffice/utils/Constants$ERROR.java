package com.jalletia.habitapsmartoffice.utils;

/**
 * Codes are fixed per constant; declaration order does not follow numeric order.
 */
public enum Constants$ERROR {
    ERROR_INTERNET_CONNECTION(500),
    ERROR_CONNECTION_TIMEOUT(501),
    ERROR_LOGIN_CREDENTIAL_EXPIRE(401),
    ERROR_REQUIERE_PERMISSION_TO_ACCESS(403),
    ERROR_SERVER_MAINTENANCE(503)
    ;

    private final int error;

    Constants$ERROR(int error) {
        this.error = error;
    }

    public int getError() {
        return this.error;
    }
}
