/*
 * Fixed log message for returning early because no access log was saved.
 */
package app.mobileaccess.activation

internal object NoAccessLogSavedLog : () -> Any {
    override fun invoke() = ">>>>>HID log. No access log saved. returning"
}
