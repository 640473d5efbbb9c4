/*
 * Fixed log message for a tenant-type endpoint already set up on a second activation.
 */
package app.mobileaccess.activation

internal object TenantEndpointDoneLog : () -> Any {
    override fun invoke() =
        ">>>>HID TYPE_TENANT Endpoint setup is completed before. 2nd time activation"
}
