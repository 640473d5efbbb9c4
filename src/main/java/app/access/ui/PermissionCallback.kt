package app.access.ui

import com.jalletia.habitapsmartoffice.view.StartupStep

import com.jalletia.habitapsmartoffice.R

import executors.AppExecutors

import com.jalletia.mobileaccess.MobileAccessManager

import permissions.PermissionHelper

/**
 * Listener for the mobile-access permission request. Every outcome sets activity.permissionHelper
 * to null, so a later request needs a new helper.
 */
class PermissionCallback(val activity: MobileKeyBaseActivity, val mobileAccessEnabled: Boolean) :
    PermissionHelper.PermissionListener {

    /**
     * things needed to done if the permissions required for mobile acess are granted
     */
    override fun onPermissionGranted() {
        activity.checkBluetoothAndNfc()
        if (mobileAccessEnabled) {
            // initializing the Mobile access manager

            // sharedConfig must be set before permissions are granted, or requireInstance throws
            // IllegalArgumentException. Scanning stops before the delayed runnable is scheduled.
            MobileAccessManager.requireInstance().stopScanning()
            // replace any pending delayed runnable with a fresh one
            if (activity.pendingLocationRunnable != null) {
                // Cancelling first means at most one runnable is ever pending, even if grants
                // repeat within 2000 ms.
                AppExecutors.getInstance().throttle.cancel(activity.pendingLocationRunnable!!)
                activity.pendingLocationRunnable = null
            }
            activity.pendingLocationRunnable = StartupStep(activity)
            AppExecutors.getInstance().throttle.executeDelayed(
                activity.pendingLocationRunnable!!,
                2000L
            )
        }
        // This is cleared whether or not mobile access is enabled.
        activity.permissionHelper = null
    }

    override fun onIndividualPermissionGranted(grantedPermission: Array<String>) {
        AppLogger.log.trace(GrantedPermissionLog(grantedPermission))
    }

    override fun onPermissionDenied() {
        val title = activity.getString(R.string.alert_title)
        activity.showAlert(title, "Permission Denied")
        activity.permissionHelper = null
    }

    override fun onPermissionDeniedBySystem() {
        val title = activity.getString(R.string.alert_title)
        activity.showAlert(title, "Permission Denied By System")
        activity.permissionHelper = null
    }
}
