package com.jalletia.habitapsmartoffice.view

import android.view.View
import android.widget.TextView
import app.mobileaccess.activation.MobileAccessActivationFragment
import app.mobileaccess.activation.MobileAccessTutorialDialog
import app.mobilekey.LorvoTorFactory
import app.mobilekey.ui.EnterInvitationCodeFragment
import app.mobilekey.ui.MobileAccessFragment
import com.jalletia.habitapsmartoffice.R
import com.jalletia.habitapsmartoffice.customview.InviteCodeEditText
import com.jalletia.habitapsmartoffice.launchApp
import com.jalletia.habitapsmartoffice.resetProcess
import com.jalletia.habitapsmartoffice.saveScreen
import com.jalletia.habitapsmartoffice.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.BackendStandIn

/**
 * Activating a mobile key with a typed invitation code, from the no-key screen: the code is checked
 * on the screen, set up with the SDK, acknowledged to the backend, and the access card follows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ActivationTest {
    /**
     * Null for tests without a backend; tearDown closes it only if one was set.
     */
    private var backend: BackendStandIn? = null

    @After
    fun tearDown() {
        backend?.close()
        resetProcess()
    }

    private fun openCodeScreen(main: MainActivity): EnterInvitationCodeFragment {
        main.findViewById<View>(R.id.invitationCodeFragment).performClick()
        // The code screen is added as a child of the first top-level fragment after the click
        // returns, so the test waits for it.
        waitUntil { main.supportFragmentManager.fragments[0].childFragmentManager.fragments.isNotEmpty() }
        return main.supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as EnterInvitationCodeFragment
    }

    private fun submit(screen: EnterInvitationCodeFragment, typed: String): InviteCodeEditText {
        val field = screen.requireView().findViewById<InviteCodeEditText>(R.id.etInvitationCode)
        // setText passes through the field's formatting, so the screen validates the formatted
        // text.
        field.setText(typed)
        screen.requireView().findViewById<View>(R.id.btnSubmit).performClick()
        return field
    }

    private fun activationDialog(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag(MobileAccessActivationFragment::class.java.simpleName)

    /**
     * Calling toString on a null text gives "null", so a missing dialog or view never matches an
     * expected message.
     */
    private fun dialogMessage(main: MainActivity) =
        activationDialog(main)?.view?.findViewById<TextView>(R.id.tvMessage)?.text.toString()

    @Test
    fun theScreenRefusesAnEmptyOrShortCodeAndBackReturns() {
        val main = launchApp()
        val screen = openCodeScreen(main)
        // An empty code and a ten-character code are both refused on the screen, and the error is
        // shown on the field itself.
        assertEquals("Invitation Code is required.", submit(screen, "").error.toString())
        assertEquals("Invalid activation code.", submit(screen, "ab12cd34ef").error.toString())
        saveScreen(main, "invitation-code")
        screen.requireView().findViewById<View>(R.id.btnBack).performClick()
        waitUntil { main.supportFragmentManager.fragments[0].childFragmentManager.fragments.isEmpty() }
        // Back removes the child fragment and leaves the no-key screen's refresh layout showing.
        assertTrue(main.findViewById<View>(R.id.swipeRefreshLayout).isShown)
    }

    @Test
    fun aWellFormedCodeActivatesTheKeyAndShowsTheAccessCardThoughBackIsPressed() {
        backend = BackendStandIn.start()
        val main = launchApp()
        // Sixteen characters, which the field turns into AB12-CD34-EF56-GH78, the form the backend
        // receives.
        submit(openCodeScreen(main), "ab12cd34ef56gh78")
        waitUntil { (activationDialog(main) as MobileAccessActivationFragment?)?.dialog?.isShowing == true }
        (activationDialog(main) as MobileAccessActivationFragment).dialog!!.onBackPressed()
        // Back in the activation dialog does not cancel the activation, so the tutorial still
        // appears. It is found by its canonical name, while the activation dialog is found by its
        // simple name.
        waitUntil { main.supportFragmentManager.findFragmentByTag(MobileAccessTutorialDialog::class.java.canonicalName) != null }
        assertTrue(main.supportFragmentManager.fragments.any { it is MobileAccessFragment })
        // The seosId the SDK holds must match the one sent in the acknowledgement.
        val seosId = LorvoTorFactory.getInstance().endpoint.endpointInfo.seosId
        // Exactly one acknowledgement reached the backend.
        assertEquals(1, backend!!.acknowledged.size)
        assertEquals("AB12-CD34-EF56-GH78", backend!!.acknowledged[0].get("invitationCode").asString)
        assertEquals(seosId, backend!!.acknowledged[0].get("seosId").asString)
        saveScreen(main, "activated")
        val tutorial = main.supportFragmentManager.findFragmentByTag(MobileAccessTutorialDialog::class.java.canonicalName)
        saveScreen((tutorial as MobileAccessTutorialDialog).dialog!!.window!!.decorView, "tutorial")
        tutorial.dismiss()
        // Back on the card's info screen leaves it for the card, each time; the no-key screen beneath has no say.
        repeat(2) {
            main.findViewById<View>(R.id.imgInfoMobileAccessCard).performClick()
            waitUntil { main.findViewById<View>(R.id.tvCardNumber) != null }
            main.onBackPressed()
            waitUntil { main.findViewById<View>(R.id.tvCardNumber) == null }
            assertFalse(main.isFinishing)
        }
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aCodeTheSdkRejectsEndsInTheDialogsError() {
        val main = launchApp()
        // Calls showDelayedMessage directly with a code containing "*", past the field's
        // formatting, so the rejection comes from the SDK and not from the screen.
        openCodeScreen(main).showDelayedMessage("AB12-CD34-EF56-GH7*")
        waitUntil { dialogMessage(main) == main.getString(R.string.mobile_access_activation_code_invalid) }
        // The OK button is enabled in the error state.
        assertTrue(activationDialog(main)!!.requireView().findViewById<View>(R.id.btnOk).isEnabled)
        saveScreen((activationDialog(main) as MobileAccessActivationFragment).dialog!!.window!!.decorView, "activation-rejected")
    }

    @Test
    fun withoutTheBackendThreeAttemptsEndInAnError() {
        BackendStandIn.start().close()
        // The property is cleared in finally, so later tests get the default backend. Only the
        // final error message is checked here.
        System.setProperty("habitap.backend", "http://127.0.0.1:9")
        try {
            val main = launchApp()
            submit(openCodeScreen(main), "ab12cd34ef56gh78")
            waitUntil { dialogMessage(main) == main.getString(R.string.error_acknowledge_to_backend) }
        } finally {
            System.clearProperty("habitap.backend")
        }
    }
}
