/*
 * Fixed log message for a finished tenant-type activation update after which the key is expected.
 */
package app.mobileaccess.activation

internal object TenantActivationDoneLog : () -> Any {
    override fun invoke() =
        ">>>>HID .updateMobileAccessActivation() done for TYPE_TENANT. Key should be ready"
}
