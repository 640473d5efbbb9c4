package com.jalletia.habitapsmartoffice.utils;

/**
 * getName() returns text equal to the constant's own name().
 */
public enum Constants$LOAN_STATUS {
    ON_LOAN("ON_LOAN"),
    PENDING("PENDING");

    private final String name;

    private Constants$LOAN_STATUS(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
