package com.jalletia.habitapsmartoffice

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.jalletia.habitapsmartoffice.view.MainActivity
import com.jalletia.habitapsmartoffice.view.SplashScreenActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.mobilekey.LorvoTorFactory
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback
import com.jalletia.mobileaccess.MobileAccessManager
import session.SessionStore
import java.io.File

/**
 * Robolectric keeps one JVM for many tests, where the app expects a process each: after every test
 * that creates the Application, the app's and the SDK's process-wide state is cleared so that the
 * next Application starts anew.
 */
fun resetProcess() {
    App.instance?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
    (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    MobileAccessManager.instance = null
    MobileAccessManager.sharedConfig = null
    SessionStore.prefs = null
    LorvoTorFactory::class.java.getDeclaredField("endpoint").apply { isAccessible = true }.set(LorvoTorFactory.getInstance(), null)
    ReaderConnectionCallback.LISTENERS.clear()
    HceConnectionCallback.LISTENERS.clear()
}

/** Saves what the activity (or a dialog's window) shows as target/screens/<name>.png. */
fun saveScreen(activity: Activity, name: String) = saveScreen(activity.window.decorView, name)

fun saveScreen(view: View, name: String) {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Starts the app as a launcher does: the splash, then the activity it starts after its delay. */
fun launchApp(idle: Boolean = true): MainActivity {
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    saveScreen(splash, "splash")
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    val next = shadowOf(splash).nextStartedActivity
    assertTrue(splash.isFinishing)
    val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    if (idle) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    return main
}

/** Runs the main looper, while background work goes on, until the condition holds (30 s at most). */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/**
 * A key the SDK holds from an earlier run, with its card number ("" for a key not issued yet).
 * The main looper runs first, so that the start-up of this run is over.
 */
fun holdKey(cardNumber: String = "4711") {
    shadowOf(Looper.getMainLooper()).idle()
    org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("lorvotor_endpoint", android.content.Context.MODE_PRIVATE)
        .edit().putString("seosId", "7").putStringSet("keys", setOf("AB12CD34EF56GH78"))
        .putString("card.AB12CD34EF56GH78", cardNumber).commit()
}
