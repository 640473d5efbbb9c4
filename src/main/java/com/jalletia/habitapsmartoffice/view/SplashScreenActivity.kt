/*
 * Shows the splash layout and, after one second, runs a StartupStep built with this activity
 * through a Handler. onStop cancels that pending post and onRestart posts it again, so the step
 * runs only after the splash has stayed in front for a full second. onCreate also clears the
 * stored reset-location message and records the first-launch time in SessionStore when none is
 * saved.
 */
package com.jalletia.habitapsmartoffice.view

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.ViewModelProvider
import com.jalletia.habitapsmartoffice.R
import session.SessionStore
import app.access.ui.MobileKeyBaseActivity
import viewmodel.AppViewModel
import java.util.Calendar

class SplashScreenActivity: MobileKeyBaseActivity() {

    companion object {
        const val INITIAL_STATE  = 0
    }

    private val handler = Handler()
    private val startupStep = StartupStep(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val mViewModel: AppViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(AppViewModel::class.java)

        // Run the next start-up step after 1 second; leaving the splash holds it back until it shows again
        handler.postDelayed( startupStep, 1000)

        // Clear the stored reset-location message
        SessionStore.setProperty("SessionStore.RESET_LOCATION_ON_MSG","")

        val installedDate = SessionStore.getProperty("SessionStore.APP_INSTALLED_DATE")
        // A null value and an empty string both count as not yet recorded, so the time is written
        // once and later launches keep the first value.
        if(installedDate == null || installedDate.isEmpty())
        {
            // Remember the time of the first launch
            SessionStore.setProperty("SessionStore.APP_INSTALLED_DATE",Calendar.getInstance().timeInMillis.toString())
        }


    }

    override fun onRestart() {
        super.onRestart()
        handler.postDelayed( startupStep, 1000)
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(startupStep)
    }

}
