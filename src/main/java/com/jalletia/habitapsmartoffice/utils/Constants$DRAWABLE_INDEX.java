package com.jalletia.habitapsmartoffice.utils;

/**
 * Declaration order is not index order; TOP has ordinal 3 but index 1.
 */
public enum Constants$DRAWABLE_INDEX {
    LEFT(0),
    RIGHT(2),
    BOTTOM(3),
    TOP(1)
    ;

    private final int index;

    Constants$DRAWABLE_INDEX(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }
}
