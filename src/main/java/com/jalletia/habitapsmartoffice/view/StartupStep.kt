package com.jalletia.habitapsmartoffice.view

import android.content.Intent
import app.access.ui.MobileKeyBaseActivity
import com.jalletia.mobileaccess.MobileAccessManager

/**
 * The next start-up step: from the splash, on to MainActivity; after permissions are granted,
 * scanning starts again.
 */
class StartupStep(private val activity: MobileKeyBaseActivity) : Runnable {
    override fun run() {
        if (activity is SplashScreenActivity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        } else {
            MobileAccessManager.instance?.startScanning(activity)
        }
    }
}
