/*
 * Fixed generic log message supplier whose text never changes between calls.
 */
package app.mobileaccess.activation

internal object GenericHidLog : () -> Any {
    override fun invoke() = ">>>>>HID log "
}
