package com.jalletia.habitapsmartoffice.utils;

/**
 * Declaration order differs from type values, so ordinal() cannot replace getType().
 */
public enum Constants$ANIMATE {

    ANIMATE_NO(0),
    ANIMATE_LEFT_TO_RIGHT(500),
    ANIMATE_BOTTOM_TO_TOP(502),
    ANIMATE_RIGHT_TO_LEFFT(501);

    private final int type;

    Constants$ANIMATE(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
