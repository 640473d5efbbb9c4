/*
 * A Runnable run against MainActivity that opens the non-cancelable MobileAccessActivationFragment
 * dialog, with its invitation code and fixed activation arguments.
 */
package messages

import android.os.Bundle
import app.mobileaccess.activation.MobileAccessActivationFragment
import com.jalletia.habitapsmartoffice.utils.Constants
import com.jalletia.habitapsmartoffice.view.MainActivity

/**
 * Opens the activation dialog for an invitation code: a tenant key of card version 2, acknowledged
 * to the backend once activated.
 */
class ShowMessageTask(private val invitationCode: String, private val activity: MainActivity) : Runnable {
    override fun run() {
        // Skips the work so no dialog is added to an activity that is closing.
        if (activity.isFinishing) {
            return
        }
        val dialog = MobileAccessActivationFragment()
        dialog.arguments = Bundle().apply {
            putString(MobileAccessActivationFragment.INVITATION_CODE, invitationCode)
            putInt(MobileAccessActivationFragment.ACTIVATION_TYPE, 0)
            putInt(MobileAccessActivationFragment.CARD_VERSION, 2)
            // NEED_TO_ACKNOWLEDGE's status is true.
            putBoolean(MobileAccessActivationFragment.ACKNOWLEDGE_BACKEND_AFTER_ACTIVATED,
                Constants.ACKNOWLEDGE_BACKEND_AFTER_ACTIVATED.NEED_TO_ACKNOWLEDGE.status)
        }
        // Back presses and outside taps do not dismiss it; the dialog must close itself.
        dialog.isCancelable = false
        // Tagged with the class's simple name, so it can be found by tag; a second run adds a
        // second dialog.
        dialog.show(activity.supportFragmentManager, MobileAccessActivationFragment::class.java.simpleName)
    }
}
