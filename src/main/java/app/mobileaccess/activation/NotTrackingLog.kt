/*
 * Fixed log message for returning early because tracking is configured off.
 */
package app.mobileaccess.activation

internal object NotTrackingLog : () -> Any {
    override fun invoke() = ">>>>>HID log. configured not to track. returning"
}
