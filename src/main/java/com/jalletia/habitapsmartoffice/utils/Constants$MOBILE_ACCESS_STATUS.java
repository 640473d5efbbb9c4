package com.jalletia.habitapsmartoffice.utils;

/**
 * Status strings differ from constant names, so match on getStatus(), not name() or valueOf().
 */
public enum Constants$MOBILE_ACCESS_STATUS {
    MOBILE_ACECESS_STARTUP("STARTUP"),

    MOBILE_ACCESS_ACTIVATED("ACTIVATED_MOBILE_ACCESS"),
    MOBILE_ACCESS_ACTIVATING("ACTIVATING_MOBILE_ACCESS"),
    MOBILE_ACCESS_ENDPOINT_COMPLETED("ENDPOINT_COMPLETED"),
    MOBILE_ACCESS_ENDPOINT_UNCOMPLETED("ENDPOINT_UNCOMPLETED");

    private final String status;

    private Constants$MOBILE_ACCESS_STATUS (String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }
}
