/*
 * Function object returning a fixed message asking to retry a failed server update.
 */
package app.mobileaccess.activation

internal object LogServerUpdateFailed : () -> Any {

    override fun invoke(): Any {
        return ">>>>HID Failed to update to server.. wait for a few seconds and trigger update again"
    }
}
