/*
 * Function object returning a fixed message that a result could not be shown.
 */
package app.mobileaccess.activation

internal object LogResultUnavailable : () -> Any {

    override fun invoke(): Any {
        return ">>>>HID Unable to show result. This is due to fragment going away. Use hard-coded string"
    }
}
