/*
 * Fixed log message supplier naming the init call, with the HID prefix.
 */
package app.mobileaccess.activation

internal object InitTraceLog : () -> Any {
    override fun invoke() = ">>>>>HID .init()"
}
