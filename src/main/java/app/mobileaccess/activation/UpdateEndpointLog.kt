/*
 * Fixed log message supplier naming the updateEndPointAndSendStatusUpdate call.
 */
package app.mobileaccess.activation

internal object UpdateEndpointLog : () -> Any {
    override fun invoke() = ">>>>HID .updateEndPointAndSendStatusUpdate()"
}
