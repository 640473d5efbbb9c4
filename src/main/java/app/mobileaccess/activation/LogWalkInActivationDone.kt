/*
 * Function object returning a fixed message: walk-in activation done, endpoint update triggered
 * and awaited.
 */
package app.mobileaccess.activation

internal object LogWalkInActivationDone : () -> Any {

    override fun invoke(): Any {
        return ">>>>HID .updateMobileAccessActivation() done for TYPE_WALK_IN. Triggering updateEndpoint and waiting for key"
    }
}
