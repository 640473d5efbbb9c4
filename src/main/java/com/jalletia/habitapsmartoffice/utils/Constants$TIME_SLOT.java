package com.jalletia.habitapsmartoffice.utils;

/**
 * A single constant with no fields; name() is its only value.
 */
public enum Constants$TIME_SLOT {
    AIRCON_EXTENSION
    ;
}
