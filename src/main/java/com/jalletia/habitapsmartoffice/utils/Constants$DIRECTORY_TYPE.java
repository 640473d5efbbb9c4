package com.jalletia.habitapsmartoffice.utils;

/**
 * Ids start at 1: RETAIL_DIRECTORY is 1 and OFFICE_DIRECTORY is 2.
 */
public enum Constants$DIRECTORY_TYPE {
    RETAIL_DIRECTORY(1),
    OFFICE_DIRECTORY(2);

    private final int id;

    private Constants$DIRECTORY_TYPE(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
