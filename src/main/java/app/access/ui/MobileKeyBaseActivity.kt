/*
 * Shared base for screens that use mobile keys. It reads the key list from MobileAccessManager's
 * endpoint. Only when at least one key exists does it check permissions, radios and location, and
 * then start scanning. requestPermissionsAndStart is the entry point: with every required
 * permission granted it runs checkBluetoothAndNfc and then startScanning; otherwise a
 * PermissionHelper makes the request, and onRequestPermissionsResult forwards the outcome to it.
 * checkBluetoothAndNfc and ensureLocationEnabled share SessionStore.prefs and its
 * RESET_LOCATION_ON_MSG entry. Log text is built lazily by the small message classes at the end of
 * the class.
 */
package app.access.ui

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.WindowManager

import ble.opening.BleSupportUtil

import com.assaabloy.mobilekeys.api.hce.NfcSupportHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalletia.habitapsmartoffice.App
import com.jalletia.habitapsmartoffice.R
import com.jalletia.mobileaccess.MobileAccessManager
import com.hid.origo.api.OrigoMobileKey
import com.hid.origo.api.OrigoLorvoTorException

import app.dialog.MessageDialog

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import permissions.PermissionHelper

import executors.AppExecutors

import session.SessionStore


abstract class MobileKeyBaseActivity : AppCompatActivity() {
    var permissionHelper: PermissionHelper? = null
    /**
     * Default for API levels below 31. On S and later, onCreate replaces it before any permission
     * check reads it.
     */
    var requiredPermissions: Array<String> = arrayOf<String>(
        "android.permission.ACCESS_FINE_LOCATION"
    )
    /**
     * When set, onPause passes it to the throttle executor's cancel and resets it to null, so it
     * is not left pending while the screen is paused.
     */
    var pendingLocationRunnable: Runnable? = null

    /**
     * Registered on the local broadcast bus in onResume and removed in onPause. It matches the
     * auth-change action but takes no action for it.
     */
    val authChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.getAction()
            if ("ACTION_APPLICATION_AUTH_CHANGE" == action) {
                // auth changes need no handling here
            }
        }
    }

    /**
     * Does its work only when the endpoint holds at least one key. It warns about radios that are
     * off and switches Bluetooth on itself when it is off. Any exception from these checks is
     * logged with KeyNotSetupMessage and not rethrown, so a caller such as
     * requestPermissionsAndStart goes on to start scanning.
     */
    fun checkBluetoothAndNfc() {
        try {
            // Opens the private MBFC_NEW preferences only if SessionStore.prefs is still unset.
            // ensureLocationEnabled repeats this guard, so either method can run first.
            if (SessionStore.prefs == null) {
                SessionStore.prefs = App.instance!!.getSharedPreferences("MBFC_NEW", Context.MODE_PRIVATE)
            }
            // The empty default means the prompt has never been shown. A null or empty value both
            // count as not shown in the test below.
            var resetLocationOnMsg = SessionStore.prefs!!.getString("SessionStore.RESET_LOCATION_ON_MSG", "")

            // A stored "showed" only keeps ensureLocationEnabled's prompt to one; the radio check
            // runs each time.
            if (!(resetLocationOnMsg == null || resetLocationOnMsg!!.length == 0)) {
                AppLogger.log.debug(ResetLocationShownMessage)
            }
            run {
                // Loading errors come back as an empty list, so a failing endpoint takes the
                // no-key branch and only logs.
                val keys = loadLorvoTorIgnoringException()
                if (keys.isNotEmpty()) {
                    if (NfcSupportHelper.supportsNfc(this) &&
                        NfcSupportHelper.hasNfcPermission(this)
                    ) {
                        AppLogger.log.trace(NfcSupportMessage())
                        val nfcEnabled = NfcSupportHelper.isNfcEnabled(this)
                        val isBleEnabled = BleSupportUtil.checkBleEnabled(this)
                        AppLogger.log.trace(
                            NfcStateMessage(
                                nfcEnabled,
                                isBleEnabled
                            )
                        )
                        // Example: NFC off and BLE off shows this combined alert, then still
                        // enters the next block, which enables Bluetooth and checks location. With
                        // NFC on, both blocks are skipped whatever the BLE state.
                        if (!nfcEnabled && !isBleEnabled) {
                            val title = getString(R.string.alert_title)
                            val msg = getString(R.string.error_ble_or_nfc_turned_off)
                            showAlert(title, msg)
                        }
                        if (!nfcEnabled) {
                            // NFC is off, so Bluetooth is the remaining path. It is switched on
                            // only if currently off, and location is then checked.
                            var adapter = BluetoothAdapter.getDefaultAdapter()
                            if (!adapter.isEnabled()) {
                                adapter.enable()
                            }
                            ensureLocationEnabled()
                        }
                    } else {
                        // Without NFC support or permission, Bluetooth is the only path, so it is
                        // enabled and location checked before BLE is tested.
                        var adapter = BluetoothAdapter.getDefaultAdapter()
                        if (!adapter.isEnabled()) {
                            adapter.enable()
                        }
                        ensureLocationEnabled()

                        // Reads the BLE state again after the enable() call, and alerts only if
                        // BleSupportUtil still reports it off.
                        if (!BleSupportUtil.checkBleEnabled(this)) {
                            val title = getString(R.string.alert_title)
                            val msg = getString(R.string.error_ble_turned_off)
                            showAlert(title, msg)
                        }
                    }
                } else {
                    AppLogger.log.debug(CheckCurrentOkayMessage)
                }
            }
        } catch (e: Exception) {
            AppLogger.log.error(e, KeyNotSetupMessage)
        }
    }

    /**
     * Returns "0" only on OrigoLorvoTorException; other exceptions reach the caller.
     */
    fun getSeosIdIgnoringException(): String {
        AppLogger.log.debug(GetSeosIdMessage)
        try {
            val ma = MobileAccessManager.instance
            // A null manager instance throws NullPointerException from the !!, so callers need
            // MobileAccessManager set up first.
            return ma!!.endpoint.endpointInfo.seosId
        } catch (e: OrigoLorvoTorException) {
            AppLogger.log.error(e, SeosIdExceptionMessage)
            return "0"
        }
    }

    /**
     * Each call shows a new MessageDialog with only the OK label set. Two alerts from one check
     * therefore appear as two dialogs.
     */
    fun showAlert(title: String?, msg: String) {
        val dialog = MessageDialog.newInstance(
            title, msg,
            getString(R.string.ok), "", null, null, false
        )
        dialog.show(this.supportFragmentManager, "")
    }

    /**
     * Returns a new list owned by the caller. A null result, an empty result and any exception
     * (including a null manager instance) all give an empty list, so callers only test isNotEmpty.
     */
    fun loadLorvoTorIgnoringException(): List<OrigoMobileKey> {
        AppLogger.log.debug(LoadLorvoTorMessage)

        var allKeys = ArrayList<OrigoMobileKey>()

        try {
            val ma = MobileAccessManager.instance
            val keys = ma!!.endpoint.listLorvoTor()
            if (keys != null && keys.isNotEmpty()) {
                AppLogger.log.debug(KeysInSdkMessage)

                allKeys.addAll(keys)
            } else {
                AppLogger.log.debug(KeysNotInSdkMessage)
            }
        } catch (e: Exception) {
            AppLogger.log.error(e, GetLorvoTorExceptionMessage)
        }

        return allKeys
    }

    /**
     * Prompts when either GPS or network location is off. Example: GPS on and network off gives
     * gpsEnabled=true and networkEnabled=false, the condition holds, and the alert appears if the
     * stored flag is empty, after which the flag is saved. The flag lives in preferences, so it
     * survives restarts.
     */
    fun ensureLocationEnabled() {
        var service =
            this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gpsEnabled = false
        var networkEnabled = false

        // A provider query that throws leaves the default false and is treated as a disabled
        // provider.
        try {
            gpsEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
        }

        try {
            networkEnabled = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
        }

        if (!gpsEnabled || !networkEnabled) {

            if (SessionStore.prefs == null) {
                SessionStore.prefs = App.instance!!.getSharedPreferences("MBFC_NEW", Context.MODE_PRIVATE)
            }
            var resetLocationOnMsg = SessionStore.prefs!!.getString("SessionStore.RESET_LOCATION_ON_MSG", "")

            // the location prompt is shown only once
            if (!(resetLocationOnMsg == null || resetLocationOnMsg!!.length == 0)) {
                return
            }

            val title = getString(R.string.alert_title)
            val msg = "Please turn on location service to use mobile access."
            showAlert(title, msg)

            if (SessionStore.prefs == null) {
                SessionStore.prefs = App.instance!!.getSharedPreferences("MBFC_NEW", Context.MODE_PRIVATE)
            }
            // Written after showAlert, so the flag marks the prompt as already shown. commit()
            // writes synchronously, so the next check sees the flag.
            SessionStore.prefs!!.edit().putString("SessionStore.RESET_LOCATION_ON_MSG", "showed").commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        // On API 31 and later, the Bluetooth scan and connect runtime permissions are needed
        // alongside fine location. This must run before requestPermissionsAndStart reads
        // requiredPermissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requiredPermissions = arrayOf<String>(
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        }

        // Called only for its side effect; the returned instance is not kept.
        FirebaseAnalytics.getInstance(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later, the window allows the lock to engage while the screen is kept
            // on, and content is laid out into short-edge display cutouts.
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    /**
     * With no keys, scanning is stopped. With keys and every permission granted, the radios are
     * checked and then scanning starts. Otherwise a PermissionHelper with request code 105 asks
     * for requiredPermissions.
     */
    fun requestPermissionsAndStart() {
        val keys = loadLorvoTorIgnoringException()
        if (keys.isNotEmpty()) {
            val allGranted =
                requiredPermissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
            if (allGranted) {
                checkBluetoothAndNfc()
                var ma = MobileAccessManager.instance
                ma!!.startScanning(
                    this
                )
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissionHelper =
                        PermissionHelper(
                            this,
                            requiredPermissions,
                            105
                        )
                } else {
                    permissionHelper =
                        PermissionHelper(
                            this,
                            requiredPermissions,
                            105
                        )
                }
                // The helper must already be stored in the field before this call, so that
                // onRequestPermissionsResult can forward the answer to it.
                permissionHelper?.request(
                    PermissionCallback(
                        this, true
                    )
                )
            }
        } else {
            var ma = MobileAccessManager.instance
            ma!!.stopScanning()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards every result whatever its request code. The helper stays null until
        // requestPermissionsAndStart has had to ask.
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregisterReceiver call on the same receiver in onPause; keep them balanced across resume
        // and pause.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(authChangeReceiver, IntentFilter("ACTION_APPLICATION_AUTH_CHANGE"))

        val activeNetwork: NetworkInfo?
        val cm = this
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        activeNetwork = cm.activeNetworkInfo
        val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting()
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authChangeReceiver)
        if (pendingLocationRunnable != null) {
            AppExecutors.getInstance().throttle.cancel(pendingLocationRunnable!!)
            pendingLocationRunnable = null
        }
    }

    protected override fun onStop() {
        super.onStop()
    }

    /**
     * Declared inner so that it can pass the activity to supportsNfc. The string is built only
     * when the logger evaluates the lambda.
     */
    private inner class NfcSupportMessage : () -> Any? {
        override fun invoke(): Any {
            return " nfc support " + NfcSupportHelper.supportsNfc(this@MobileKeyBaseActivity)
        }
    }

    /**
     * Captures both flags at construction, so the logged values are the ones read before any alert
     * or enable() call.
     */
    private class NfcStateMessage(
        private var nfcEnabled: Boolean,
        private var bleEnabled: Boolean
    ) : () -> Any? {
        override fun invoke(): Any {
            return "NfcOn ->" + nfcEnabled + "->" + bleEnabled
        }
    }

    /**
     * Fixed log texts as singleton lambdas; each returns the same string on every call.
     */
    object CheckCurrentOkayMessage : () -> Any? {
        override fun invoke(): Any {
            return "check current okay. key not setup"
        }
    }

    object ResetLocationShownMessage : () -> Any? {
        override fun invoke(): Any {
            return "STORE_RESET_LOCATION_ON_MSG is not empty. Location prompt shown 1 time previously."
        }
    }

    object KeyNotSetupMessage : () -> Any? {
        override fun invoke(): Any {
            return "check current okay key not setup"
        }
    }

    object GetSeosIdMessage : () -> Any? {
        override fun invoke(): Any {
            return ".getSeosIdIgnoringException()"
        }
    }

    object SeosIdExceptionMessage : () -> Any? {
        override fun invoke(): Any {
            return "Mobile key exception when attempting to get seosId"
        }
    }

    object LoadLorvoTorMessage : () -> Any? {
        override fun invoke(): Any {
            return ".loadLorvoTorIgnoringException()"
        }
    }

    object KeysInSdkMessage : () -> Any? {
        override fun invoke(): Any {
            return "Keys are in SDK now"
        }
    }

    object KeysNotInSdkMessage : () -> Any? {
        override fun invoke(): Any {
            return "Keys are not in SDK yet"
        }
    }

    object GetLorvoTorExceptionMessage : () -> Any? {
        override fun invoke(): Any {
            return "Mobile key exception when calling get mobile keys"
        }
    }

}
