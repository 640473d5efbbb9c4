/*
 * Integer constants that tell header, item and custom header sections apart.
 */
package com.jalletia.habitapsmartoffice.model;

public interface Section {
    int HEADER = 0;
    int ITEM = 1;
    int CUSTOM_HEADER = 2;
}
