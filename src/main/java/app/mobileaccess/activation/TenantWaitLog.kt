/*
 * Fixed log message announcing the tenant-type endpoint update and the wait for the key.
 */
package app.mobileaccess.activation

internal object TenantWaitLog : () -> Any {
    override fun invoke() =
        ">>>>HID TYPE_TENANT calling update endpoint and waiting on network thread. Until key is received. Wait for maximum 5 minutes"
}
