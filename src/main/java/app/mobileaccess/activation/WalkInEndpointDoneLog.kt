/*
 * Fixed log message for a walk-in-type endpoint already set up on a second activation.
 */
package app.mobileaccess.activation

internal object WalkInEndpointDoneLog : () -> Any {
    override fun invoke() =
        ">>>>HID TYPE_WALK_IN Endpoint setup is completed before. 2nd time activation"
}
