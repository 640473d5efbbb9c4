/*
 * Drives the app's start through launchApp and checks which fragment the main activity holds under
 * the mobile_access tag: the no-key screen when no key is held, the access card once holdKey has
 * run first. Each test then saves the screen it reached, and resetProcess runs after every test so
 * state from one launch does not carry into the next.
 */
package com.jalletia.habitapsmartoffice.view

import android.widget.TextView
import app.mobilekey.ui.MobileAccessFragment
import com.jalletia.habitapsmartoffice.R
import com.jalletia.habitapsmartoffice.holdKey
import com.jalletia.habitapsmartoffice.launchApp
import com.jalletia.habitapsmartoffice.resetProcess
import com.jalletia.habitapsmartoffice.saveScreen
import fragments.MobileKeysFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The launch path as a launcher runs it: the splash, then what it starts. Also the start run of
 * the README, which saves a picture of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchTest {
    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    fun tearDown() = resetProcess()

    @Test
    fun withoutKeysTheSplashLeadsToTheNoKeyScreen() {
        val main = launchApp()
        // Both tests look up the same tag, so the assertion tells only which fragment class fills
        // that slot.
        val screen = main.supportFragmentManager.findFragmentByTag(main.getString(R.string.mobile_access))
        assertTrue(screen is MobileKeysFragment)
        // Checks the menu bar title, read as a plain string, as well as the fragment type.
        assertEquals("Mobile Access", main.viewBinding.menuBarLayout.findViewById<TextView>(R.id.tvTitle).text.toString())
        saveScreen(main, "no-key")
    }

    @Test
    fun withAKeyTheSplashLeadsToTheAccessCard() {
        // The key is held before launchApp, so it is already in place when the splash picks the
        // next screen.
        holdKey()
        val main = launchApp()
        val screen = main.supportFragmentManager.findFragmentByTag(main.getString(R.string.mobile_access))
        assertTrue(screen is MobileAccessFragment)
        saveScreen(main, "access-card")
    }
}
