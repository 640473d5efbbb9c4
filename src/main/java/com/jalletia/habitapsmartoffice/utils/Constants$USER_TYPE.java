package com.jalletia.habitapsmartoffice.utils;

/**
 * TENANT carries "OFFICE" and SHOPER carries "RETAIL"; only GUEST matches its name.
 */
public enum Constants$USER_TYPE {
    TENANT("OFFICE"),
    SHOPER("RETAIL"),
    GUEST("GUEST");

    private final String type;

    private Constants$USER_TYPE(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
