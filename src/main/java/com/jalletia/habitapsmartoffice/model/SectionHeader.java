/*
 * Section implementation holding one private int section field, with no accessors.
 */
package com.jalletia.habitapsmartoffice.model;

public class SectionHeader implements Section {

    private int section;
}
