package com.jalletia.habitapsmartoffice.utils;

/**
 * Status strings are mixed-case phrases with spaces, so any matching against them must be exact,
 * including case.
 */
public enum Constants$SEASON_PARKING_STATUS {
    PENDING_ADMIN("Pending Carpark Admin Approval"),
    PENDING_FM("Pending FM Approval"),
    APPROVED("Approved"),
    PENDING_CANCEL("Pending cancellation approval"),
    CANCELLED("Cancelled"),
    REJECTED("Rejected"),
    ;

    private final String status;

    private Constants$SEASON_PARKING_STATUS(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }
}
