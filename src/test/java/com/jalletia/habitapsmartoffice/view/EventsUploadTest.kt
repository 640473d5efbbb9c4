/*
 * Checks that a door opening stores a time under SessionStore.ACCESS_TIME, and that the next
 * MainActivity start sends it to the backend as a usage event. A successful send sets the stored
 * time to an empty string. launchAndOpenADoor holds a key, grants the scanning permissions,
 * launches the app and reports a reader in range. startAgain builds a new MainActivity from the
 * same intent. While the backend cannot be reached, the stored time stays until a start with the
 * backend running.
 */
package com.jalletia.habitapsmartoffice.view

import android.Manifest
import app.mobilekey.LorvoTorFactory
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.jalletia.habitapsmartoffice.holdKey
import com.jalletia.habitapsmartoffice.launchApp
import com.jalletia.habitapsmartoffice.resetProcess
import com.jalletia.habitapsmartoffice.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendStandIn
import session.SessionStore

/** A door opening is stored and sent to the backend as a usage event at the next start. */
@RunWith(RobolectricTestRunner::class)
class EventsUploadTest {
    private var backend: BackendStandIn? = null

    @After
    fun tearDown() {
        backend?.close()
        resetProcess()
    }

    /** Launches with a key held and scanning on, and opens a door by tapping its reader. */
    private fun launchAndOpenADoor(): MainActivity {
        holdKey()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION)
        val main = launchApp()
        // A proximity reader in range opens the door, which stores the access time read below.
        LorvoTorFactory.getInstance().readerController.readerInRange(Reader("door", -40, OpeningType.PROXIMITY))
        return main
    }

    private fun startAgain(main: MainActivity) =
        Robolectric.buildActivity(MainActivity::class.java, main.intent).setup().get()

    private fun storedTime() = SessionStore.getProperty("SessionStore.ACCESS_TIME")

    @Test
    fun theNextStartSendsTheOpeningAndClearsIt() {
        backend = BackendStandIn.start()
        val main = launchAndOpenADoor()
        // A non-null value shows that the opening was recorded.
        val time = storedTime()!!
        startAgain(main)
        // An empty string, not null, marks the event as sent.
        waitUntil { storedTime() == "" }
        val event = backend!!.events.single().getAsJsonArray("events")[0].asJsonObject
        assertEquals("4711", event.get("cardNo").asString)
        assertEquals("7", event.get("seosId").asString)
        assertEquals("BLE", event.get("accessType").asString)
        // The event's timestamp is the stored time as a number; the card number and seosId come
        // from holdKey.
        assertEquals(time.toLong(), event.get("timestamp").asLong)
    }

    @Test
    fun withoutTheBackendTheTimeStaysAndTheNextStartSendsIt() {
        System.setProperty("habitap.backend", "http://127.0.0.1:9")
        val main = launchAndOpenADoor()
        val time = storedTime()!!
        startAgain(main)
        // There is nothing to wait on here: the sleep gives the background send time to fail, and
        // the idle then runs its main-thread work before the time is compared.
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(time, storedTime())
        backend = BackendStandIn.start()
        startAgain(main)
        waitUntil { storedTime() == "" }
        // The later start sends the time kept since the first opening.
        assertTrue(backend!!.events.single().toString().contains(time))
    }
}
