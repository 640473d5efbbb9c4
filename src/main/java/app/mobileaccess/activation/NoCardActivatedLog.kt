/*
 * Fixed log message for returning early because no card is activated.
 */
package app.mobileaccess.activation

internal object NoCardActivatedLog : () -> Any {
    override fun invoke() = ">>>>>HID log. no card activated. returning"
}
