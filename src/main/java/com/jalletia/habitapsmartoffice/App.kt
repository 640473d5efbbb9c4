/*
 * Sets up the application process for mobile access door opening: it creates notification
 * channels, builds the dependency component and an activation configuration, and hands that
 * configuration to MobileAccessManager and SessionHolder. During onCreate, the configuration must
 * be stored before the manager is requested, and the connection listener is attached to the
 * manager last. After that, process-wide lifecycle callbacks start BLE scanning when the app comes
 * to the foreground and stop it when the app goes to the background. Connection callbacks vibrate
 * when a connection opens and show a toast for any opening that did not succeed.
 */
package com.jalletia.habitapsmartoffice

import app.mobileaccess.activation.ActivationRequest
import app.mobileaccess.activation.ConfigLogger
import app.mobileaccess.activation.SessionHolder
import app.mobileaccess.activation.TrackingLogger
import access.R as AccessR
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import appinfo.AppInfo
import com.assaabloy.mobilekeys.api.ble.OpeningResult
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.google.firebase.FirebaseApp
import com.jalletia.mobileaccess.MobileAccessConnectionListener
import com.jalletia.mobileaccess.MobileAccessManager
import com.hid.origo.api.OrigoLorvoTorException
import di.AppComponent
import di.AppComponentImpl
import okhttp3.OkHttpClient
import logging.log
import modules.AppModule
import nfc.AttemptNfcPredicate
import opening.OpeningStatusLogger
import session.SessionStore
import java.util.Date
import java.util.TimeZone

/**
 * The App passes itself into ActivationRequest during onCreate, and through attemptNfc it lets NFC
 * attempts go ahead only while the device is unlocked.
 */
class App : MultiDexApplication(), LifecycleObserver, AttemptNfcPredicate {

    companion object {
        /**
         * Set from the initializer, so it stays null until the first App is constructed and then
         * points at the most recently constructed one.
         */
        var instance: App? = null
    }

    init {
        instance = this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Secondary dex files are loaded here, before onCreate runs, so classes outside the main
        // dex can be used during startup.
        MultiDex.install(this)
    }

    override fun attemptNfc(): Boolean {
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The result depends only on the keyguard state at the moment of the call, so locking the
        // phone immediately makes later attempts return false.
        return if (!keyguardManager.isDeviceLocked) {
            log.trace { "attemptNfc() is called - allow." }
            true
        } else {
            log.trace { "attemptNfc() is called - deny" }
            false
        }
    }

    /**
     * This listener only takes effect once the end of onCreate assigns it to the manager instance.
     */
    private val connectionListener = object : MobileAccessConnectionListener {

        override fun onConnectionOpened(evtType: MobileAccessConnectionListener.ConnectionEvtType) {
            TrackingLogger.logger.trace { "onConnectionOpened() is called" }
            this@App.run {
                (this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).let {
                    // VibrationEffect only exists from API 26, so older devices fall back to the
                    // millisecond overload with the same 200 ms length.
                    if (SDK_INT >= O) {
                        it.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        it.vibrate(200)
                    }
                }
            }
        }

        override fun onConnectionClosed(evtType: MobileAccessConnectionListener.ConnectionEvtType, result: OpeningResult?) {
            log.debug {
                "onConnectionClosed() is called for BLE"
            }

            // A null result counts as a BLE communication failure for every event type, so a
            // missing result still produces a failure toast.
            val status = result?.openingStatus ?: OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED

            // Success is only logged here, and only for BLE events.
            if (evtType == MobileAccessConnectionListener.ConnectionEvtType.BLE && OpeningStatus.SUCCESS == status) {
                log.debug { "BLE opened successful. Saving last active date" }
            }

            if (OpeningStatus.SUCCESS != status) {
                val app = this@App.applicationContext
                OpeningStatusLogger.logger.info { "Opening failed: $status" }
                // Because this when is used as an expression, it has to cover every OpeningStatus
                // constant.
                val message = when (status) {
                    OpeningStatus.SUCCESS -> app.getString(AccessR.string.mobile_access_card_transmitted)
                    OpeningStatus.OUT_OF_RANGE -> app.getString(AccessR.string.error_reader_not_in_range)
                    OpeningStatus.BUSY -> app.getString(AccessR.string.error_reader_busy)
                    OpeningStatus.REJECTED -> app.getString(AccessR.string.mobile_rejected)
                    OpeningStatus.MOTION_NOT_SUPPORTED -> app.getString(AccessR.string.error_reader_motion_not_supported)
                    OpeningStatus.TAP_NOT_SUPPORTED -> app.getString(AccessR.string.error_reader_tap_not_supported)
                    OpeningStatus.TIMED_OUT -> app.getString(AccessR.string.error_time_out)
                    OpeningStatus.READER_ANTI_PASSBACK -> app.getString(AccessR.string.error_reader_anti_passback)
                    OpeningStatus.READER_FAILURE -> app.getString(AccessR.string.error_reader_failure)
                    OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED -> app.getString(AccessR.string.error_ble_communication_failed)
                }
                // The enum name is appended after the localized text, for example "<reader busy
                // text> (BUSY)".
                Toast.makeText(this@App.applicationContext, "${message} (${status.name})", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Assigned in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var component: AppComponent

    private lateinit var okHttpClient: OkHttpClient

    /**
     * Makes sure the mobile access manager exists with the shared configuration.
     */
    fun initialize() {
        MobileAccessManager.requireInstance()
    }

    override fun onCreate() {
        super.onCreate()
        // Marks the start time for the duration logged at the end of onCreate.
        val now = Date().time
        // Registers this App for ON_START and ON_STOP of the whole process, not of any single
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        FirebaseApp.initializeApp(this)
        // Notification channels exist only from API 26, so older devices skip this whole block.
        if (SDK_INT >= O) {
            val channelOneId = packageName
            val channelOneName = getString(R.string.channel_one_name)
            // Channel ids are derived from the package name, so "a.b" gives "a.b",
            // "a.b.MEDIUM_IMPORTANCE" and "a.b.LOW_IMPORTANCE".
            val channelTwoId = packageName + ".MEDIUM_IMPORTANCE"
            val channelTwoName = getString(R.string.channel_two_name)
            val channelThreeId = packageName + ".LOW_IMPORTANCE"
            val channelThreeName = getString(R.string.channel_three_name)
            val channelIDs =
                    arrayOf(channelOneId, channelTwoId, channelThreeId)
            val channelNames =
                    arrayOf(channelOneName, channelTwoName, channelThreeName)
            // All three arrays are read by the same index, so they must keep the same length and
            // order. Android keeps a channel's importance once the channel exists, so changing a
            // value here does not reach existing installs.
            val channelImportances =
                    arrayOf(NotificationManager.IMPORTANCE_HIGH, NotificationManager.IMPORTANCE_DEFAULT, NotificationManager.IMPORTANCE_LOW)
            for (x in channelIDs.indices) {
                NotificationChannel(
                        channelIDs[x],
                        channelNames[x],
                        channelImportances[x]
                ).apply {
                    // Only the first channel, which has high importance, gets a red notification
                    // light.
                    if (channelImportances[x] == NotificationManager.IMPORTANCE_HIGH) {
                        enableLights(true)
                        lightColor = Color.RED
                    }
                    setShowBadge(true)
                    lockscreenVisibility =
                            Notification.VISIBILITY_PUBLIC
                }.also {
                    (getSystemService(
                            Context.NOTIFICATION_SERVICE
                    ) as NotificationManager).createNotificationChannel(it)
                }
            }
        }


        // The component has to exist before okHttpClient is read from it two lines below.
        component =
                AppComponentImpl(AppModule(this))
        // This changes the default time zone for the entire process, so every Date formatting call
        // after this point uses GMT+8.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"))
        okHttpClient = component.getOkHttpClient()

        val flagValue = SessionStore.getProperty("SessionStore.STORE_USE_TWIST_AND_GO")

        // If the twist-and-go flag is missing or blank, it defaults to true. A value the user
        // stored earlier is left as it is.
        if (flagValue == null || flagValue.isBlank()) {
            SessionStore.setProperty("SessionStore.STORE_USE_TWIST_AND_GO", true.toString())
        }

        // Any stored value other than "true" (case ignored) reads as false.
        val useTwistAndGo = SessionStore.getProperty("SessionStore.STORE_USE_TWIST_AND_GO").toBoolean()

        var versionName: String

        // If the package cannot be found, the version name falls back to an empty string and
        // startup continues.
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            versionName = ""
        }

        val config = AppInfo("YOUR_APP_SECRET", "YOUR_APP_ID", "Sample Workplace", versionName)
        // The request combines the endpoint, the shared HTTP client, the application context, the
        // twist-and-go flag and the App itself.
        val configuration = ActivationRequest(
                "https://access-api.example/api/condos/14/hid-cards/activate",
                okHttpClient,
                true,
                "YOUR_HID_APPLICATION_ID",
                applicationContext,
                useTwistAndGo,
                this,
                false,
                null,
                config,
                true
        )
        // This must be assigned before requireInstance is called below, because the manager is
        // created from this shared configuration.
        MobileAccessManager.sharedConfig = configuration
        ConfigLogger.logger.debug { "Mobile access configuration set" }
        // make sure the manager exists with the new configuration
        MobileAccessManager.requireInstance()
        // SessionHolder receives the same configuration object. An existing holder keeps its
        // identity and only has its request replaced, while a new holder is created only when none
        // exists.
        SessionHolder.pendingRequest = configuration
        if (SessionHolder.instance == null) {
            SessionHolder.instance = SessionHolder(configuration)
        } else {
            SessionHolder.instance!!.request = configuration
        }
        // The listener is attached last, to the manager instance that was set up with the new
        // configuration.
        connectionListener.apply { MobileAccessManager.requireInstance().connectionListener = this }
        log.info { "App on create done in ${Date().time - now} ms" }
    }




    /**
     * Fires when the app's last visible activity stops, so scanning stops while no screen of the
     * app is shown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnteredBackground() {
        log.trace { ">>>HID start - stopscanning" }
        // requireInstance throws IllegalArgumentException if no shared configuration exists. onCreate
        // sets it before any activity starts, and ON_START and ON_STOP only fire after that.
        MobileAccessManager.requireInstance().stopScanning()
        log.debug { ">>>HIDApp >>>>> did enter background" }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Throws(OrigoLorvoTorException::class)
    fun onEnteredForeground() {
        log.trace { ">>>HID start - app" }
        // Scanning restarts each time the process returns to the foreground, and the App is passed
        // as its context.
        MobileAccessManager.requireInstance().startScanning(this)
        log.debug { ">>>HIDApp >>>>> did enter foreground" }
    }
}
