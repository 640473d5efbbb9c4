/*
 * Fixed log message supplier marking the init config step.
 */
package app.mobileaccess.activation

internal object InitConfigLog : () -> Any {
    override fun invoke() = ">>>>>HID ==== init config"
}
