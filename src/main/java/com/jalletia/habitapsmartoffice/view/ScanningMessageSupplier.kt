/*
 * Singleton function object that returns the fixed text "Scanning Mobile Access" on every call.
 */
package com.jalletia.habitapsmartoffice.view

object ScanningMessageSupplier : () -> Any {
    override fun invoke(): Any = "Scanning Mobile Access"
}
