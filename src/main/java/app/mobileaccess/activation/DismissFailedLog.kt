/*
 * Fixed message that ActivationTask logs with the IllegalStateException when dismissing its
 * fragment fails.
 */
package app.mobileaccess.activation

internal object DismissFailedLog : () -> Any {
    override fun invoke() = "Failed to dismiss the dialog"
}
