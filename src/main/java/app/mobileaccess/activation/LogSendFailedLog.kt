/*
 * Fixed log message supplier for a log that could not be sent.
 */
package app.mobileaccess.activation

internal object LogSendFailedLog : () -> Any {
    override fun invoke() = ">>>>>HID log - failed to send log"
}
