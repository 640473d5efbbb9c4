package com.jalletia.habitapsmartoffice.utils;

/**
 * OPEN carries "OPENED", so name() and getStatus() differ for it. ADMIN_REJECTED exists only here,
 * not in the report status.
 */
public enum Constants$DEFECT_ITEM_STATUS {
    DRAFT("DRAFT"),
    OPEN("OPENED"),
    PENDING_INSPECTION("PENDING_INSPECTION"),
    WIP("WIP"),
    ADMIN_REJECTED("ADMIN_REJECTED"),
    COMPLETED("COMPLETED"),
    CLOSED("CLOSED"),
    CANCELLED("CANCELLED")
    ;

    private final String status;

    private Constants$DEFECT_ITEM_STATUS(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }
}
