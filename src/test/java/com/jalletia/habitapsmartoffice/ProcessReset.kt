package com.jalletia.habitapsmartoffice

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import app.mobilekey.LorvoTorFactory
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback
import com.jalletia.mobileaccess.MobileAccessManager
import session.SessionStore
import java.io.File

/**
 * Robolectric keeps one JVM for many tests, where the app expects a process each: after a test,
 * the app's and the SDK's process-wide state is cleared so that the next Application starts anew.
 */
fun resetProcess() {
    MobileAccessManager.instance = null
    MobileAccessManager.sharedConfig = null
    SessionStore.prefs = null
    LorvoTorFactory::class.java.getDeclaredField("endpoint").apply { isAccessible = true }.set(LorvoTorFactory.getInstance(), null)
    ReaderConnectionCallback.LISTENERS.clear()
    HceConnectionCallback.LISTENERS.clear()
}

/** Saves what the activity shows as target/screens/<name>.png. */
fun saveScreen(activity: Activity, name: String) {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
