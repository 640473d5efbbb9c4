/*
 * Holds only a Location enum whose LEFT and RIGHT entries carry indices 0 and 2.
 */
package com.jalletia.habitapsmartoffice.customview

class ClearableEditText {
    enum class Location(internal val idx: Int) {
        LEFT(0), RIGHT(2);
    }
}
