/*
 * Fixed log message supplier naming the initializeLorvoTorApi call.
 */
package app.mobileaccess.activation

internal object InitLorvoTorApiLog : () -> Any {
    override fun invoke() = ">>>>>HID .initializeLorvoTorApi()"
}
