/*
 * Item-side Section implementation that stores one private int section field.
 */
package com.jalletia.habitapsmartoffice.model;

public class SectionItem implements Section {

    private int section;
}
