/*
 * Checks what starting the application sets up, and how the SDK's scanning follows the app's
 * foreground state. The one test first reads the notification channels, the default time zone, a
 * stored setting and SDK state right after the Application is created. It then moves activities in
 * and out of the foreground and watches the reader controller's scanning, a manual opening's
 * vibration and toast, and the completion broadcast of a rebuilt MobileAccessManager. resetProcess
 * in tearDown clears the process-wide state the test leaves behind.
 */
package com.jalletia.habitapsmartoffice

import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.Vibrator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.mobileaccess.activation.SessionHolder
import app.mobilekey.LorvoTorFactory
import com.assaabloy.mobilekeys.api.ble.ManualOpeningTrigger
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.jalletia.mobileaccess.MobileAccessManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.SessionStore
import java.time.Duration
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = resetProcess()

    @Test
    fun startSetsUpTheAppAndTheSdkAndScansWhileInTheForeground() {
        val app = RuntimeEnvironment.getApplication() as App
        val pkg = app.packageName
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels
            .associate { it.id to (it.name.toString() to it.importance) }
        // Importances 4, 3 and 2 are NotificationManager's HIGH, DEFAULT and LOW levels.
        assertEquals(mapOf(pkg to ("Important" to 4), "$pkg.MEDIUM_IMPORTANCE" to ("General" to 3),
            "$pkg.LOW_IMPORTANCE" to ("Quiet" to 2)), channels)
        assertEquals("GMT+08:00", TimeZone.getDefault().id)
        assertEquals("true", SessionStore.getProperty("SessionStore.STORE_USE_TWIST_AND_GO"))
        assertNotNull(SessionHolder.pendingRequest)
        val sdk = LorvoTorFactory.getInstance()
        assertTrue(sdk.isInitialized)

        // A key kept by the SDK from an earlier run: the process start scans, the stop ends it.
        app.getSharedPreferences("lorvotor_endpoint", Context.MODE_PRIVATE).edit().putString("seosId", "7").commit()
        // Robolectric creates manifest providers on first use; the system creates them at start.
        app.contentResolver.acquireContentProviderClient("$pkg.androidx-startup")
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // setup() brings the activity to the resumed state, and with the stored key that must turn
        // scanning on.
        assertTrue(sdk.readerController.isScanning)

        // A reader out of range: the opened connection vibrates, the failed opening is a toast.
        ManualOpeningTrigger().openReader(Reader("door", -90, OpeningType.PROXIMITY), OpeningType.PROXIMITY)
        // The vibrator shadow records the duration of the last vibration asked for.
        assertEquals(200L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
        assertEquals("Reader is not in range (OUT_OF_RANGE)", ShadowToast.getTextOfLatestToast())
        activity.pause().stop()
        // The stop reaches the app after a delay, so a second of main-looper time passes before
        // scanning is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(sdk.readerController.isScanning)
        // A second foreground start shows that scanning resumes and does not start only once.
        val again = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(sdk.readerController.isScanning)
        again.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // A manager built again (as after a restart) runs the start-up and the endpoint update,
        // then broadcasts the completion.
        val results = mutableListOf<Int>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // -1 records a broadcast that had no resultCode extra.
                results += intent.getIntExtra("resultCode", -1)
            }
        }, IntentFilter(MobileAccessManager.ACTION_MOBILE_KEY_UPDATE_COMPLETED))
        // Clearing the singleton makes requireInstance build a new manager, which runs its
        // start-up again.
        MobileAccessManager.instance = null
        MobileAccessManager.requireInstance()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Exactly one broadcast carrying 200 means the update completed once.
        assertEquals(listOf(200), results)
    }
}
