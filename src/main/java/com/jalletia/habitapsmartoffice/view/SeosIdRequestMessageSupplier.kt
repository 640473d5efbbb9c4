/*
 * Singleton function object that returns the fixed SeosID request text on every call.
 */
package com.jalletia.habitapsmartoffice.view

object SeosIdRequestMessageSupplier : () -> Any {
    override fun invoke(): Any = "Request SeosID from InstallationID"
}
