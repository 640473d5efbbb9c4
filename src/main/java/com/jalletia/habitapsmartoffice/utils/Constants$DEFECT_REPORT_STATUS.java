package com.jalletia.habitapsmartoffice.utils;

/**
 * OPEN carries "OPENED", so name() and getStatus() differ. Otherwise this matches the item status
 * without ADMIN_REJECTED.
 */
public enum Constants$DEFECT_REPORT_STATUS {
    DRAFT("DRAFT"),
    OPEN("OPENED"),
    PENDING_INSPECTION("PENDING_INSPECTION"),
    WIP("WIP"),
    COMPLETED("COMPLETED"),
    CLOSED("CLOSED"),
    CANCELLED("CANCELLED");

    private final String status;

    private Constants$DEFECT_REPORT_STATUS(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }
}
