/*
 * Function object returning a fixed message: visitor activation done, endpoint update triggered,
 * not awaited.
 */
package app.mobileaccess.activation

internal object LogVisitorActivationDone : () -> Any {

    override fun invoke(): Any {
        return ">>>>HID .updateMobileAccessActivation() done for TYPE_VISITOR. Triggering updateEndpoint but not waiting"
    }
}
