package com.jalletia.habitapsmartoffice.utils;

/**
 * getStatus is true only for NEED_TO_ACKNOWLEDGE and false for the other constant.
 */
public enum Constants$ACKNOWLEDGE_BACKEND_AFTER_ACTIVATED {
    NEED_TO_ACKNOWLEDGE(true),
    NO_NEED_TO_ACKNOWLEDGE(false)
    ;

    private final boolean status;

    private Constants$ACKNOWLEDGE_BACKEND_AFTER_ACTIVATED(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
