/*
 * Fixed log message for a visitor-type endpoint already set up on a second activation.
 */
package app.mobileaccess.activation

internal object VisitorEndpointDoneLog : () -> Any {
    override fun invoke() =
        ">>>>HID TYPE_VISITOR Endpoint setup is completed before. 2nd time activation"
}
