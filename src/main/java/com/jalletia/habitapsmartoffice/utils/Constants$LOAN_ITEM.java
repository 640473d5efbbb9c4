package com.jalletia.habitapsmartoffice.utils;

/**
 * getName() returns text equal to the constant's own name().
 */
public enum Constants$LOAN_ITEM {
    UMBRELLA("UMBRELLA"),
    POWER_BANK("POWER_BANK");

    private final String name;

    private Constants$LOAN_ITEM(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
