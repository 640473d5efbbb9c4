/*
 * Checks each way a held key opens a door (a reader in close range, a gyroscope twist near a
 * motion reader, a tap on the access card, an NFC tap) and the alerts for a denied permission and
 * for Bluetooth being off. holdKeyAndWatch holds a key, grants the Bluetooth and location
 * permissions unless told not to, and registers a local broadcast receiver whose evtType extras
 * collect in opened. Tests drive the reader controller from LorvoTorFactory, idle the main looper,
 * then read opened, the vibrator's last duration and the SessionStore access properties.
 */
package com.jalletia.habitapsmartoffice.view

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.Vibrator
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dialog.MessageDialog
import app.mobilekey.LorvoTorFactory
import app.mobilekey.ui.MobileAccessFragment
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.jalletia.habitapsmartoffice.App
import com.jalletia.habitapsmartoffice.R
import com.jalletia.habitapsmartoffice.holdKey
import com.jalletia.habitapsmartoffice.launchApp
import com.jalletia.habitapsmartoffice.resetProcess
import com.jalletia.habitapsmartoffice.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import session.SessionStore

/** Opening doors with a key held: readers are devices the SDK stand-in simulates. */
@RunWith(RobolectricTestRunner::class)
class OpenDoorTest {
    /**
     * A getter, so each use asks Robolectric for the current application instead of holding one
     * from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * evtType of each opened broadcast in arrival order; an empty list means no door opened.
     */
    private val opened = mutableListOf<String>()

    @After
    fun tearDown() = resetProcess()

    /**
     * grant = false leaves all three permissions ungranted, so the app has to ask for them at
     * launch.
     */
    private fun holdKeyAndWatch(grant: Boolean = true) {
        holdKey()
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The !! makes a broadcast without an evtType extra fail the test rather than add
                // a null.
                opened += intent.getStringExtra("evtType")!!
            }
        }, IntentFilter("MobileAccessManager.ACTION_MOBILE_KEY_CONN_OPENED"))
    }

    /**
     * Read through LorvoTorFactory.getInstance() on each use rather than cached in a field.
     */
    private val scanner get() = LorvoTorFactory.getInstance().readerController

    /**
     * Texts of every MessageDialog currently added to the activity, so the same alert shown twice
     * appears twice.
     */
    private fun alerts(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().map { it.messageView.text.toString() }

    /**
     * The view of the first MobileAccessFragment; requireView throws if that fragment has no view
     * yet.
     */
    private fun card(main: MainActivity) =
        main.supportFragmentManager.fragments.first { it is MobileAccessFragment }.requireView()

    @Test
    fun theTapTriggerOpensAReaderHeldClose() {
        holdKeyAndWatch()
        launchApp()
        // Key and permissions were set before launch, so scanning is already running once
        // launchApp returns.
        assertTrue(scanner.isScanning)
        // A strong -40 signal with OpeningType.PROXIMITY; no tap or twist follows, so the open
        // comes from range alone.
        scanner.readerInRange(Reader("door", -40, OpeningType.PROXIMITY))
        // Runs the work posted to the main looper (the broadcast, the vibration) before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("BLE"), opened)
        assertEquals(200L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
        assertEquals("BLE", SessionStore.getProperty("SessionStore.ACCESS_TYPE"))
        // Only checks that some access time was stored, not its value.
        assertTrue(SessionStore.getProperty("SessionStore.ACCESS_TIME")!!.isNotEmpty())
    }

    /** The phone turned about its long axis and back, as the gyroscope reports it. */
    private fun twist() {
        // Four gyroscope readings: 6 about the y axis, rest, -6 back, rest; index 1 of the values
        // array is the y axis.
        val sensors = app.getSystemService(SensorManager::class.java)
        for (rate in floatArrayOf(6f, 0f, -6f, 0f)) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE), floatArrayOf(0f, rate, 0f)).build())
        }
        // Lets the app's handling of the readings run on the main looper before the test looks at
        // opened.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun holdKeyWithGyroscope() {
        // Adds the gyroscope before the key is held and the app launched, so getDefaultSensor
        // finds it both for the app and for twist.
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        holdKeyAndWatch()
    }

    @Test
    fun aTwistOpensTheClosestReaderInMotionRange() {
        holdKeyWithGyroscope()
        launchApp()
        // With only a -80 reader in range the twist opens nothing, so -80 falls outside motion
        // range.
        scanner.readerInRange(Reader("far door", -80, OpeningType.MOTION))
        twist()
        assertEquals(listOf<String>(), opened)
        // Now a -70 reader is in range too; one twist gives a single BLE, so only one of the two
        // readers was opened.
        scanner.readerInRange(Reader("door", -70, OpeningType.MOTION))
        twist()
        assertEquals(listOf("BLE"), opened)
        assertEquals(200L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
        assertEquals("BLE", SessionStore.getProperty("SessionStore.ACCESS_TYPE"))
    }

    @Test
    fun withTwistAndGoTurnedOffBeforeTheStartATwistOpensNothing() {
        holdKeyWithGyroscope()
        // Reset, then the stored setting, then App.onCreate by hand: the value has to be in
        // SessionStore before the app's start reads it.
        resetProcess()
        SessionStore.setProperty("SessionStore.STORE_USE_TWIST_AND_GO", "false")
        (app as App).onCreate()
        launchApp()
        scanner.readerInRange(Reader("door", -70, OpeningType.MOTION))
        twist()
        assertEquals(listOf<String>(), opened)
    }

    @Test
    fun aTapOnTheCardOpensTheClosestReaderOrTellsItIsOutOfRange() {
        holdKeyAndWatch()
        val main = launchApp()
        // At -95 the tap is refused with the OUT_OF_RANGE toast; the same tap with a -80 reader in
        // range opens.
        scanner.readerInRange(Reader("far door", -95, OpeningType.APPLICATION_SPECIFIC))
        card(main).performClick()
        assertEquals("Reader is not in range (OUT_OF_RANGE)", ShadowToast.getTextOfLatestToast())
        scanner.readerInRange(Reader("door", -80, OpeningType.APPLICATION_SPECIFIC))
        card(main).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A single BLE shows the first tap opened nothing.
        assertEquals(listOf("BLE"), opened)
    }

    @Test
    fun anHceSessionIsStoredAsHce() {
        holdKeyAndWatch()
        launchApp()
        // nfcReaderTapped returns true here; the open is then reported as HCE and the stored
        // access type follows it.
        assertTrue(scanner.nfcReaderTapped())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("HCE"), opened)
        assertEquals("HCE", SessionStore.getProperty("SessionStore.ACCESS_TYPE"))
    }

    @Test
    fun aDeniedPermissionShowsTheAlert() {
        holdKeyAndWatch(grant = false)
        // The rationale flag is set for all three permissions before launch, so the denial below
        // takes the path that shows the Permission Denied alert.
        for (permission in listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        }
        val main = launchApp()
        // The request made at launch, answered by hand with every permission denied, as if the
        // user declined the system dialog.
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Permission Denied"), alerts(main))
    }

    @Test
    fun withBluetoothAndNfcOffTheAlertsShow() {
        holdKeyAndWatch()
        // NFC is present and permitted while the Bluetooth adapter is off, the state that makes
        // launch raise the Bluetooth-or-NFC alert.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(app).grantPermissions(Manifest.permission.NFC)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(false)
        val main = launchApp()
        // The alert list is the failure message, so a failing run shows what was actually
        // displayed.
        assertTrue(alerts(main).toString(), main.getString(R.string.error_ble_or_nfc_turned_off) in alerts(main))
        assertTrue("Please turn on location service to use mobile access." in alerts(main))
        // The location prompt leaves this marker in SessionStore.
        assertEquals("showed", SessionStore.getProperty("SessionStore.RESET_LOCATION_ON_MSG"))
        // Turned off again later in the run: the check runs again, though the location prompt was shown.
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(false)
        main.startScanningAndPairing()
        shadowOf(Looper.getMainLooper()).idle()
        // The adapter is on again afterwards, so the check started by startScanningAndPairing
        // switched it back on.
        assertTrue(adapter.isEnabled)
        // Two copies: one from launch and one from the second check, since the first was never
        // dismissed.
        assertEquals(2, alerts(main).count { it == main.getString(R.string.error_ble_or_nfc_turned_off) })
    }
}
