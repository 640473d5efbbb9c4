package com.jalletia.habitapsmartoffice.utils;

/**
 * Each name is the constant name without its TAB_ prefix, so TAB_DEALS gives "DEALS".
 */
public enum Constants$TAB_NAME {

    TAB_DEALS("DEALS"),
    TAB_WAY_FINDING("WAY_FINDING"),
    TAB_TENANT("TENANT"),
    TAB_MOBILE_ACCESS("MOBILE_ACCESS"),
    TAB_LOGIN("LOGIN"),
    TAB_OTHER_INFO("OTHER_INFO"),
    TAB_MENU_BAR("MENU_BAR"),
    TAB_PARKING("PARKING"),
    TAB_NOTIFICATION("NOTIFICATION");

    private final String name;

    private Constants$TAB_NAME(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
