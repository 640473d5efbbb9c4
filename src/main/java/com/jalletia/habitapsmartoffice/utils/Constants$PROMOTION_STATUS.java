package com.jalletia.habitapsmartoffice.utils;

/**
 * getStatus() returns text equal to the constant's own name().
 */
public enum Constants$PROMOTION_STATUS {
    INACTIVE("INACTIVE"),
    ACTIVE("ACTIVE")
    ;

    private final String status;

    Constants$PROMOTION_STATUS(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }
}
