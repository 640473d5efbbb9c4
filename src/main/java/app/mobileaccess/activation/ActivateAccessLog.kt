/*
 * Log message supplier that reads the fragment's invitation code, activation type and card version
 * each time it is invoked.
 */
package app.mobileaccess.activation

class ActivateAccessLog(val owner: MobileAccessActivationFragment) : () -> Any {
    override fun invoke() =
        ">>>>HID .activateMobileAccessIfNeeded() invitationCode = ${owner.invitationCode}, activationType=${owner.activationType}, cardVersion=${owner.cardVersion}"
}
