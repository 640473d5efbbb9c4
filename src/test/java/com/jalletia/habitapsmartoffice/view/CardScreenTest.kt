/*
 * Exercises the access card screen with a key stored through holdKey before launch. status reads
 * the card status label. The refresh test calls the SwipeRefreshLayout's private listener by
 * reflection, and the scan test grants the Bluetooth and location permissions and toggles scanning
 * with the unlock button. The info test checks the card details and the twist-and-go setting in
 * SessionStore, and the tutorial test pages to the last page and closes it.
 */
package com.jalletia.habitapsmartoffice.view

import android.Manifest
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.mobileaccess.activation.MobileAccessTutorialDialog
import app.mobilekey.LorvoTorFactory
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.jalletia.habitapsmartoffice.R
import com.jalletia.habitapsmartoffice.holdKey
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import session.SessionStore

/** The access card screen with a key held: status, refresh, scanning, info and settings, tutorial. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CardScreenTest {
    @After
    fun tearDown() = resetProcess()

    private fun status(main: MainActivity) = main.findViewById<TextView>(R.id.tvCardStatus).text.toString()

    @Test
    fun aPendingKeyBecomesActivatedWhenPulledToRefresh() {
        // An empty card number is a key not issued yet, which shows as Pending.
        holdKey("")
        // Without the idle, the status is read before launchApp would run two more seconds of
        // main-looper work.
        val main = launchApp(idle = false)
        assertEquals("Pending", status(main))
        // mListener is a private field of SwipeRefreshLayout; calling its onRefresh does what a
        // pull does, without a gesture.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(main.findViewById(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { status(main) == "Activated" }
        saveScreen(main, "access-card-refreshed")
    }

    @Test
    fun theScanButtonTurnsScanningOffAndOnAndItsLabelFollows() {
        holdKey("4711")
        // Granted before launch, because scanning is expected to be on once the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        val main = launchApp()
        val scanner = LorvoTorFactory.getInstance().readerController
        scanner.readerInRange(Reader("lobby", -70, OpeningType.PROXIMITY))
        val button = main.findViewById<View>(R.id.btn_unlock_nearest)
        assertTrue(scanner.isScanning)
        button.performClick()
        // The button's state shows in its content description; "Scan Nearest" means scanning is
        // off.
        waitUntil { button.contentDescription == "Scan Nearest" }
        assertFalse(scanner.isScanning)
        button.performClick()
        // The trailing space in "Stop Scanning " is part of the expected text.
        waitUntil { button.contentDescription == "Stop Scanning " }
        assertTrue(scanner.isScanning)
    }

    @Test
    fun theInfoScreenShowsTheCardAndChangesTwistAndGo() {
        holdKey("4711")
        val main = launchApp()
        main.findViewById<View>(R.id.imgInfoMobileAccessCard).performClick()
        waitUntil { main.findViewById<TextView>(R.id.tvCardNumber) != null }
        // 7 and 4711 are the seosId and card number that holdKey stored.
        assertEquals("7", main.findViewById<TextView>(R.id.tvSeosID).text.toString())
        assertEquals("4711", main.findViewById<TextView>(R.id.tvCardNumber).text.toString())
        assertTrue(main.findViewById<TextView>(R.id.tvAppInstallationDate).text.isNotEmpty())
        saveScreen(main, "card-info")
        main.findViewById<View>(R.id.btn_advance_settings).performClick()
        // Unticking writes "false" to the setting that app start sets to "true".
        main.findViewById<CheckBox>(R.id.cbTwistAndGo).performClick()
        assertEquals("false", SessionStore.getProperty("SessionStore.STORE_USE_TWIST_AND_GO"))
        main.findViewById<View>(R.id.btnClose).performClick()
        waitUntil { main.findViewById<View>(R.id.mainLayout).isShown }
    }

    @Test
    fun theMenuIconOpensTheTutorialThatPagesThroughAndCloses() {
        holdKey("4711")
        val main = launchApp()
        main.findViewById<View>(R.id.imgTutorial).performClick()
        val tag = MobileAccessTutorialDialog::class.java.canonicalName
        waitUntil { main.supportFragmentManager.findFragmentByTag(tag) != null }
        val page = (main.supportFragmentManager.findFragmentByTag(tag) as MobileAccessTutorialDialog).requireView()
        val pager = page.findViewById<ViewPager>(R.id.mViewPager)
        // Three pages, so currentItem 2 is the last one.
        assertEquals(3, pager.adapter!!.count)
        pager.currentItem = 2
        // Idling lets the pager lay out the last page before it is saved and searched.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        saveScreen(page, "tutorial-menu")
        (0 until pager.childCount).map { pager.getChildAt(it).findViewById<View>(R.id.tvGotIt) }
            .single { it.visibility == View.VISIBLE }.performClick()
        // ViewPager keeps neighbouring pages as children too, so the click above went to the only
        // visible Got it button; the dialog must then be gone.
        waitUntil { main.supportFragmentManager.findFragmentByTag(tag) == null }
    }
}
