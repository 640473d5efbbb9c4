package com.jalletia.habitapsmartoffice.utils;

/**
 * Indices run 1 to 13 in declaration order, so SAVE has ordinal 12 and index 13.
 */
public enum Constants$ACTION_TYPE {
    REDEEM(1),
    SHOW_DETAIL(2),
    SHOW_CHECK(3),
    SHOW_UNCHECK(4),

    SHOW_ADD_CALENDAR(5),
    CANCEL(6),
    REMOVE(7),
    SELECT(8),
    EDIT(9),
    NEW(10),

    SELECT_ALL(11),
    SHOW_ERROR(12),
    SAVE(13)
    ;

    private final int index;

    private Constants$ACTION_TYPE(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }
}
