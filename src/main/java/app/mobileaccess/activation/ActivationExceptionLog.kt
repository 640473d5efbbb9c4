/*
 * Fixed log message supplier for a failed mobile key activation attempt.
 */
package app.mobileaccess.activation

internal object ActivationExceptionLog : () -> Any {
    override fun invoke() = ">>>>HID Mobile key exception when attempting to activate"
}
