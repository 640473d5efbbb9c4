/*
 * Log message supplier that reads the fragment's invitation code each time it is invoked.
 */
package app.mobileaccess.activation

class InvitationCodeLog(val owner: MobileAccessActivationFragment) : () -> Any {
    override fun invoke() = ">>>>HID invitationCode = ${owner.invitationCode}"
}
