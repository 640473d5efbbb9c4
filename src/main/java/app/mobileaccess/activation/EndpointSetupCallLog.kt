/*
 * Fixed log message supplier naming the lorvoTor endpointSetup call.
 */
package app.mobileaccess.activation

internal object EndpointSetupCallLog : () -> Any {
    override fun invoke() = ">>>>HID Calling .mobileAccessManager.lorvoTor.endpointSetup"
}
