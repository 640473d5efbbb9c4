package com.jalletia.habitapsmartoffice.utils;

/**
 * Each status string equals its constant name, as returned by getStatus().
 */
public enum Constants$CLAIM_VOUCHER_STATUS {
    REDEEMED("REDEEMED"),
    APPROVED("APPROVED"),
    CLAIMED("CLAIMED");

    private final String status;

    private Constants$CLAIM_VOUCHER_STATUS(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }
}
