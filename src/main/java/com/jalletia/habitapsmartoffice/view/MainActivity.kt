/*
 * Hosts the mobile-access screens in one frame container and routes permission, camera, gallery,
 * contact and crop results between them. On a fresh start it stores session values in shared
 * preferences and shows one of two access fragments; a later successful activation swaps in the
 * access-card screen and clears the back stack. The requestCode field links the flows: the
 * permission callbacks pick the next activity from it, and onActivityResult chains a capture or a
 * pick into the square crop screen before handing the stored photo to the child fragments. onStart
 * binds the pending session request and, when a tracked access time and a key exist, posts one
 * usage event. A local broadcast receiver, live only between onResume and onPause, and the
 * thread-aware hideProgressDialog close the progress dialog.
 */
package com.jalletia.habitapsmartoffice.view

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalletia.common.utils.FileUtils
import com.jalletia.habitapsmartoffice.App
import com.jalletia.habitapsmartoffice.utils.InternalStorageContentProvider
import com.jalletia.mobileaccess.MobileAccessManager
import com.hid.origo.api.OrigoMobileKey
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.theartofdev.edmodo.cropper.CropImageView
import com.jalletia.habitapsmartoffice.R

import executors.AppExecutors
import app.access.ui.MobileKeyBaseActivity
import app.databinding.BaseMainContainerBinding
import app.mobilekey.ui.MobileAccessFragment
import app.mobilekey.ui.QrScanFragment
import fragments.MobileKeysFragment
import app.mobileaccess.activation.MobileAccessActivationFragment
import app.mobileaccess.activation.GenericHidLog
import app.mobileaccess.activation.LogSendFailedLog
import app.mobileaccess.activation.LogUploadCallback
import app.mobileaccess.activation.MobileAccessTutorialDialog
import app.mobileaccess.activation.NoAccessLogSavedLog
import app.mobileaccess.activation.NoCardActivatedLog
import app.mobileaccess.activation.NotTrackingLog
import app.mobileaccess.activation.PayloadLog
import app.mobileaccess.activation.SessionHolder
import app.mobileaccess.activation.SessionLogger
import permissions.PermissionHelper
import main.MainActivityLogger
import api.ApiHolder
import session.SessionStore

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Date

/**
 * onClick matches the clicked view against menu bar images; the permission callbacks branch on the
 * requestCode field; onActivationResult handles the activation fragment's outcome.
 */
class MainActivity : MobileKeyBaseActivity(), View.OnClickListener, PermissionHelper.PermissionListener,
    MobileAccessActivationFragment.ActivationCallback {

    /**
     * Bundle key under which savedKeyPosition is saved in onSaveInstanceState and read back in
     * onCreate; a missing entry reads as 0.
     */
    val keyPositionStateKey = "currentKeyPosition"
    /**
     * Saved fragment states keyed by frame id; addFragmentIfAbsent hands the entry for its frameId
     * to the new fragment, and an absent key gives null, so the fragment starts without saved
     * state.
     */
    var savedFragmentStates = SparseArray<Fragment.SavedState>()
    lateinit var viewBinding: BaseMainContainerBinding
    /**
     * Built only on a fresh start in onCreate; after a restore it stays null, and every dismiss
     * through hideProgressDialog is then a no-op.
     */
    var progressDialog: Dialog? = null
    /**
     * Destination file for the camera and gallery flows, which must be set before they start;
     * after a successful crop it points at the copied mbfc file in filesDir.
     */
    var photoFile: File? = null
    /**
     * Code of the flow in progress. The permission callbacks branch on it, and the crop result
     * passes it, not 203, to dispatchToChildFragments.
     */
    var requestCode = 0
    var screenPermissionHelper: PermissionHelper? = null
    /**
     * Registered in onResume and unregistered in onPause with LocalBroadcastManager, so key-update
     * broadcasts close the dialog only while the activity is in the foreground.
     */
    val keyUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("MobileAccessManager.ACTION_MOBILE_KEY_UPDATE_COMPLETED" == intent.action) {
                MainActivityLogger.logger.debug { "onReceive call for ACTION_MOBILE_KEY_UPDATE_COMPLETED " + Date().time }
                // The dismiss waits 1000 ms on the throttle handler after the completion broadcast
                // arrives; hideProgressDialog still checks the current thread itself before
                // touching the dialog.
                AppExecutors.getInstance().throttle.handler.postDelayed({
                    hideProgressDialog(this@MainActivity)
                }, 1000L)
            }
        }
    }

    /**
     * Walks every added top-level fragment and looks only at its most recently added child. The
     * only effect is for request code 110 with a QrScanFragment as that child, whose camera is
     * started; for example, a crop result passed on with requestCode 106 finds nothing to act on
     * here.
     */
    fun dispatchToChildFragments(data: Any?, requestCode: Int) {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment != null && fragment.isAdded) {
                if (fragment.childFragmentManager.fragments.isNotEmpty()) {
                    val lastChild = fragment.childFragmentManager.fragments.last()
                    if (lastChild is QrScanFragment) {
                        if (requestCode == 110) {
                            lastChild.startCamera()
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds only when no fragment already has this tag, so calling it again with the same tag
     * leaves the existing screen in place. The new fragment takes the saved state stored for
     * frameId and replaces whatever fills frame_container; it is not put on the back stack.
     */
    fun addFragmentIfAbsent(fragment: Fragment, frameId: Int, tag: String) {
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.findFragmentById(R.id.frame_container)
            fragment.setInitialSavedState(savedFragmentStates[frameId])
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.frame_container, fragment, tag)
            // commit runs asynchronously, so findFragmentByTag does not see the new fragment until
            // the transaction has executed.
            transaction.commit()
        }
    }

    /**
     * Clearing pops the back stack by each added fragment's tag and empties the container's views
     * at once, before the queued pops run. The new fragment is then always added over
     * frame_container and recorded on the back stack; addToBackStack only decides whether the
     * slide animations are set. onActivationResult calls it with false and true.
     */
    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, shouldClearBackStack: Boolean) {
        if (shouldClearBackStack) {
            for (f in supportFragmentManager.fragments) {
                if (f != null && f.isAdded) {
                    // The entry named by the tag is popped as well as everything above it.
                    supportFragmentManager.popBackStack(f.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                // Runs once per fragment in the list, whether or not that fragment is added.
                viewBinding.frameContainer.removeAllViews()
            }
        }
        // The fragment's current tag names both the transaction and the back-stack entry.
        val str = fragment.tag
        val transaction = supportFragmentManager.beginTransaction()
        if (addToBackStack) {
            // Enter slides in from the right and pop-exit slides out to the right; the exit and
            // pop-enter animations are 0, meaning none.
            transaction.setCustomAnimations(R.anim.enter_from_right, 0, 0, R.anim.exit_to_right)
        }
        transaction.add(R.id.frame_container, fragment, str)
        transaction.addToBackStack(str)
        transaction.commit()
    }

    /**
     * Does nothing when no MobileAccessManager instance exists.
     */
    fun stopMobileAccess() = MobileAccessManager.instance?.stopScanning()

    fun startScanningAndPairing() = requestPermissionsAndStart()

    /**
     * Called on every onResume; it uses requireInstance, unlike stopMobileAccess, which skips a
     * null instance.
     */
    fun configureMobileAccess() {
        MobileAccessManager.requireInstance().updateEndpoint(null)
    }

    /**
     * Only logs; the grant list is joined with commas, so two permissions A and B log as "[A,B]".
     */
    override fun onIndividualPermissionGranted(grantedPermission: Array<String>?) {
        MainActivityLogger.logger.trace { "PERMISSION  onIndividualPermissionGranted() called with: grantedPermission = [" + TextUtils.join(",", grantedPermission) + ']' }
    }

    /**
     * Branches on the requestCode field, not on a parameter: 106 opens the camera, 100 opens an
     * email picker, and every other code goes to dispatchToChildFragments, where only 110 has an
     * effect.
     */
    override fun onPermissionGranted() {
        if (requestCode == 106) {
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            // The 106 result branch then reads filesDir/tempfile.jpeg.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The "output" extra is the standard MediaStore.EXTRA_OUTPUT key, so the camera saves
            // the full-size image to this content URI rather than returning it inline.
            intent.putExtra("output", InternalStorageContentProvider.contentUri)
            intent.putExtra("return-data", true)
            startActivityForResult(intent, 106)
        } else if (requestCode == 100) {
            // If no activity handles the custom action, startActivityForResult throws and the
            // catch falls back to the system contact picker limited to email entries, with result
            // code 102 instead of 101; both results go on to dispatchToChildFragments.
            try {
                val interactionIntent = Intent("intent.action.INTERACTION_TOPMENU")
                interactionIntent.putExtra("additional", "email-multi")
                startActivityForResult(interactionIntent, 101)
            } catch (e: Exception) {
                val contactIntent = Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI)
                contactIntent.type = "vnd.android.cursor.dir/email_v2"
                startActivityForResult(contactIntent, 102)
            }
        } else {
            dispatchToChildFragments("", requestCode)
        }
    }

    /**
     * Each known code shows its own toast and unknown codes show none; in every case the app's
     * system settings page then opens so the permission can be switched on by hand.
     */
    override fun onPermissionDenied() {
        if (requestCode == 106) {
            Toast.makeText(this@MainActivity, "Please turn on camera permission to proceed.", Toast.LENGTH_LONG).show()
        } else if (requestCode == 107) {
            Toast.makeText(this@MainActivity, "Please turn on camera permission to proceed.", Toast.LENGTH_LONG).show()
        } else if (requestCode == 100) {
            Toast.makeText(this@MainActivity, "Please turn on storage and contacts permission to proceed.", Toast.LENGTH_LONG).show()
        } else if (requestCode == 110) {
            Toast.makeText(this@MainActivity, "Please turn on camera permission to proceed on qr scanning.", Toast.LENGTH_LONG).show()
        } else if (requestCode == 111) {
            Toast.makeText(this@MainActivity, "Please turn on telephone call permission to proceed.", Toast.LENGTH_LONG).show()
        } else if (requestCode == 105) {
            Toast.makeText(this@MainActivity, "Please turn on location permission to proceed.", Toast.LENGTH_LONG).show()
        }
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", this@MainActivity.packageName, null)
        this@MainActivity.startActivity(intent)
    }

    /**
     * Chains the photo flows: 106 (camera) and 107 (picked content) both fill photoFile and open
     * the crop screen with code 203, whose result is copied into filesDir and handed to the child
     * fragments. 101 and 102 forward the picked contact data on success. A non-OK result for 106
     * or 107 ends here without reaching super; any other code, or 101 or 102 without RESULT_OK,
     * goes to super.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val tempFile: File?
        if (requestCode == 106) {
            if (resultCode == RESULT_OK) {
                try {
                    val tempPath = File(filesDir, "tempfile.jpeg")
                    // A failed copy is printed and cropping does not start.
                    FileUtils.copy(tempPath, this.photoFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }
                // The menu bar is hidden only on the camera path; the gallery path leaves it as it
                // is.
                viewBinding.menuBarLayout.findViewById<RelativeLayout>(R.id.menuLayout).visibility = View.GONE
                val source = Uri.fromFile(photoFile)
                // Crop options for a square result: a 1:1 ratio fixed so the user cannot change
                // it, guidelines always on, and compress quality 70 on a 0 to 100 scale; validate
                // rejects inconsistent settings before launch.
                val cropOptions = CropImageOptions()
                cropOptions.guidelines = CropImageView.Guidelines.ON
                cropOptions.aspectRatioX = 1
                cropOptions.aspectRatioY = 1
                cropOptions.fixAspectRatio = true
                cropOptions.outputCompressQuality = 70
                cropOptions.validate()
                // The bundle nests source and options under CROP_IMAGE_EXTRA_BUNDLE, the layout
                // CropImageActivity reads its input from.
                val intent = Intent()
                intent.setClass(this@MainActivity, CropImageActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source)
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions)
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                startActivityForResult(intent, 203)
            }
        } else if (requestCode == 107) {
            // Without RESULT_OK or result data the pick is dropped.
            if (resultCode == RESULT_OK && data != null) {
                try {
                    val contentResolver = this@MainActivity.contentResolver
                    // A result with no URI throws here and is only logged by the outer catch.
                    val uri = data.data!!
                    val inputStream = contentResolver.openInputStream(uri)
                    tempFile = this.photoFile
                    var outputStream: FileOutputStream? = null
                    try {
                        outputStream = FileOutputStream(tempFile)
                        // Streams the picked content into photoFile in 1024-byte chunks; a
                        // 2500-byte image, for instance, is written as 1024, 1024 and 452 bytes
                        // before read returns -1 and the loop stops.
                        val buf = ByteArray(1024)
                        while (true) {
                            val len = inputStream!!.read(buf)
                            if (len <= 0) {
                                break
                            }
                            outputStream.write(buf, 0, len)
                        }
                    } catch (e: Exception) {
                        // A failed copy goes to the outer catch, which logs it; the crop screen is not opened.
                        throw e
                    } finally {
                        // Both streams are closed whether or not copying failed; an IOException
                        // while closing is ignored so it cannot replace the original error.
                        try {
                            outputStream?.close()
                            inputStream!!.close()
                        } catch (e: IOException) {
                        }
                    }
                    // Same crop launch as the camera branch, reading from the copied photoFile.
                    val source = Uri.fromFile(photoFile)
                    val cropOptions = CropImageOptions()
                    cropOptions.guidelines = CropImageView.Guidelines.ON
                    cropOptions.aspectRatioX = 1
                    cropOptions.aspectRatioY = 1
                    cropOptions.fixAspectRatio = true
                    cropOptions.outputCompressQuality = 70
                    cropOptions.validate()
                    val intent = Intent()
                    intent.setClass(this@MainActivity, CropImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions)
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    startActivityForResult(intent, 203)
                } catch (e: Exception) {
                    MainActivityLogger.logger.error(e) { }
                }
            }
        } else if (requestCode == 203) {
            // The crop result comes from CROP_IMAGE_EXTRA_RESULT; both the RESULT_OK and the 204
            // branch require it to be present.
            var result: CropImage.ActivityResult? = null
            if (data != null) {
                result = data.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")
            }
            if (resultCode == RESULT_OK) {
                val resultUri = result!!.uri
                try {
                    // The cropped file is copied under a fresh name, "mbfc" plus the current epoch
                    // milliseconds plus ".jpg", so each crop keeps its own file in filesDir, and
                    // photoFile moves to it.
                    val uri = File(resultUri.path)
                    tempFile = File(this.filesDir, "mbfc" + Date().time + ".jpg")
                    FileUtils.copy(uri, tempFile)
                    this.photoFile = tempFile
                    // Passes the saved requestCode field, so the child sees the code of the flow
                    // that started the capture, not 203.
                    dispatchToChildFragments(tempFile, this.requestCode)
                } catch (e: Exception) {
                    MainActivityLogger.logger.error(e) { "Failed to load image" }
                }
            } else if (resultCode == 204) {
                val exception = result!!.error
                MainActivityLogger.logger.error(exception) { }
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            dispatchToChildFragments(data, requestCode)
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            dispatchToChildFragments(data, requestCode)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back works on the frame fragment's child back stack, not the activity's: the host's visible
     * parts are first switched to match the stack after the pop, and with an empty child stack the
     * activity finishes. With no fragment in the frame, Back does nothing.
     */
    override fun onBackPressed() {
        // Only the screen shown in the frame takes Back; a screen left added beneath it does not.
        for (fragment in listOfNotNull(supportFragmentManager.findFragmentById(R.id.frame_container))) {
            if (fragment != null && fragment.isAdded) {
                if (fragment is MobileKeysFragment) {
                    // One less than the current count, that is, the entries left after the pop:
                    // with 2 entries this gives 1, so the child container stays shown; with 1
                    // entry it gives 0 and the swipe list comes back.
                    val backStackCount = fragment.childFragmentManager.backStackEntryCount - 1
                    if (fragment.view != null) {
                        if (backStackCount > 0) {
                            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.GONE
                            fragment.view!!.findViewById<FrameLayout>(R.id.container_fragment).visibility = View.VISIBLE
                        } else {
                            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.VISIBLE
                            fragment.view!!.findViewById<FrameLayout>(R.id.container_fragment).visibility = View.GONE
                        }
                    }
                } else if (fragment is MobileAccessFragment) {
                    // Same rule as for MobileKeysFragment, except that returning to the root also
                    // restores the content, sets the toolbar title to access_card and shows the
                    // main layout.
                    val backStackCount = fragment.childFragmentManager.backStackEntryCount - 1
                    if (fragment.view != null) {
                        if (backStackCount > 0) {
                            fragment.requireView().findViewById<LinearLayout>(R.id.mainLayout).visibility = View.GONE
                            fragment.requireView().findViewById<FrameLayout>(R.id.container_fragment).visibility = View.VISIBLE
                        } else {
                            fragment.setContentVisible(true)
                            fragment.updateToolbar(0, fragment.getString(R.string.access_card), 0, 2)
                            fragment.requireView().findViewById<LinearLayout>(R.id.mainLayout).visibility = View.VISIBLE
                            fragment.requireView().findViewById<FrameLayout>(R.id.container_fragment).visibility = View.GONE
                        }
                    }
                }
                val childFragmentManager = fragment.childFragmentManager
                MainActivityLogger.logger.debug { "onBackPressed() backStackEntryCount=" + childFragmentManager.backStackEntryCount }
                // popBackStack is queued asynchronously; the views above were set from the count
                // expected after it.
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * The view is matched by identity against menu bar images looked up on each click; the
     * tutorial image opens the tutorial dialog with type 1, tagged with the dialog's class name.
     */
    override fun onClick(view: View?) {
        if (view == viewBinding.menuBarLayout.findViewById<ImageView>(R.id.imgTutorial)) {
            val tutorialDialog = MobileAccessTutorialDialog()
            val bundle = Bundle()
            bundle.putInt("MobileAccessTutorialDialog.ARG_TYPE", 1)
            tutorialDialog.arguments = bundle
            tutorialDialog.show(supportFragmentManager, MobileAccessTutorialDialog::class.java.canonicalName)
        } else if (view == viewBinding.menuBarLayout.findViewById<ImageView>(R.id.imgRefresh)) {
            // The refresh button has no action here.
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The preferences holder is filled before any read, the layout is bound before the window flag
     * and app initialisation, and fragments are added only on a fresh start, since after a restore
     * the FragmentManager brings back the earlier ones.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this@MainActivity.window.setBackgroundDrawable(null)
        // SessionStore.prefs is a shared static holder; it is filled from the private "MBFC_NEW"
        // preferences whenever it is found null.
        if (SessionStore.prefs == null) {
            val prefs = App.instance!!.getSharedPreferences("MBFC_NEW", Context.MODE_PRIVATE)
            SessionStore.prefs = prefs
        }
        // The install time is written only when no value is stored, so the first launch's epoch
        // milliseconds stay fixed afterwards; commit writes synchronously.
        val value = SessionStore.prefs!!.getString("SessionStore.APP_INSTALLED_DATE", "")
        if (value.isNullOrEmpty()) {
            val installedTime = Calendar.getInstance().timeInMillis.toString()
            if (SessionStore.prefs == null) {
                val prefs = App.instance!!.getSharedPreferences("MBFC_NEW", Context.MODE_PRIVATE)
                SessionStore.prefs = prefs
            }
            SessionStore.prefs!!.edit().putString("SessionStore.APP_INSTALLED_DATE", installedTime).commit()
        }
        viewBinding = DataBindingUtil.setContentView(this, R.layout.fragment_main)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        (application as App).initialize()
        if (savedInstanceState != null) {
            // On restore only the key position is read back, 0 when missing; no dialog is built
            // and no fragment is added.
            savedKeyPosition = savedInstanceState.getInt(keyPositionStateKey, 0)
        } else {
            val objMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(objMetrics)
            // The width in pixels is stored as a string, so 1080 becomes "1080".
            val screenWidth = "" + objMetrics.widthPixels
            if (SessionStore.prefs == null) {
                val prefs = App.instance!!.getSharedPreferences("MBFC_NEW", Context.MODE_PRIVATE)
                SessionStore.prefs = prefs
            }
            SessionStore.prefs!!.edit().putString("SessionStore.SCREEN_WIDTH", screenWidth).commit()
            // The progress dialog cannot be cancelled by Back or an outside touch; it closes only
            // through hideProgressDialog.
            progressDialog = Dialog(this@MainActivity)
            progressDialog?.setContentView(LayoutInflater.from(applicationContext).inflate(R.layout.dialog_progress, null))
            progressDialog?.setCancelable(false)
            // An empty list from loadLorvoTorIgnoringException selects MobileKeysFragment and any
            // entries select MobileAccessFragment; both get SCREEN_KEY and the tag from the
            // mobile_access string, so the two share one tag for addFragmentIfAbsent.
            if (loadLorvoTorIgnoringException().isEmpty()) {
                val screenTag = getString(R.string.mobile_access)
                val fragment = MobileKeysFragment()
                val bundle = Bundle()
                bundle.putString("SCREEN_KEY", screenTag)
                fragment.arguments = bundle
                addFragmentIfAbsent(fragment, R.id.frame_container, getString(R.string.mobile_access))
            } else {
                val screenTag = getString(R.string.mobile_access)
                val fragment = MobileAccessFragment()
                val bundle = Bundle()
                bundle.putString("SCREEN_KEY", screenTag)
                fragment.arguments = bundle
                addFragmentIfAbsent(fragment, R.id.frame_container, getString(R.string.mobile_access))
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets onStart check the newest intent's data URI rather than
        // the one that first launched the activity.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(keyUpdateReceiver)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are only forwarded while screenPermissionHelper is set.
        if (this.screenPermissionHelper != null) {
            screenPermissionHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onPermissionRequestDone() {

    }

    override fun onResume() {
        super.onResume()
        // A dialog still open is closed on return, then the endpoint is updated and the receiver
        // registered for the foreground period.
        hideProgressDialog(this@MainActivity)
        configureMobileAccess()
        LocalBroadcastManager.getInstance(this).registerReceiver(
            keyUpdateReceiver,
            IntentFilter("MobileAccessManager.ACTION_MOBILE_KEY_UPDATE_COMPLETED")
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // savedKeyPosition lives in the companion and is shared by all instances; saving it here
        // carries it into the bundle that onCreate reads after recreation.
        outState.putInt(keyPositionStateKey, savedKeyPosition)
    }

    /**
     * Permissions are requested only when the intent has no data URI. A missing
     * SessionHolder.pendingRequest throws IllegalArgumentException out of onStart; otherwise the
     * holder is created once and afterwards only has its request replaced. The upload then stops
     * at the first unmet condition: no context, no stored access time, an inactive request or no
     * keys, each but the first with its own log entry.
     */
    override fun onStart() {
        super.onStart()
        if (getIntent().getData() == null) {
            requestPermissionsAndStart()
        }
        if (SessionHolder.pendingRequest == null) {
            throw IllegalArgumentException("Mobile Access Manager requires configuration")
        } else {
            if (SessionHolder.instance == null) {
                SessionHolder.instance = SessionHolder(SessionHolder.pendingRequest!!)
            } else {
                SessionHolder.instance!!.request = SessionHolder.pendingRequest!!
            }
            // Everything below runs inside the try, so any exception, such as a non-numeric access
            // time or a null appInfo, is logged as LogSendFailedLog instead of leaving onStart.
            val tempSessionManager = SessionHolder.instance!!

            try {
                SessionLogger.logger.info(GenericHidLog)
                val contextOrNull = tempSessionManager.request.contextRef.get()
                // A context that is no longer available ends the upload with no log entry.
                if (contextOrNull != null) {
                    val accessTime = SessionStore.read(contextOrNull, "SessionStore.ACCESS_TIME")
                    if (accessTime == null || accessTime.isEmpty()) {
                        SessionLogger.logger.info(NoAccessLogSavedLog)
                    } else if (!tempSessionManager.request.active) {
                        SessionLogger.logger.info(NotTrackingLog)
                    } else {
                        // Only the first listed key's card number is sent, read after a cast to
                        // OrigoMobileKey.
                        if (MobileAccessManager.requireInstance().endpoint.listLorvoTor().isEmpty()) {
                            SessionLogger.logger.info(NoCardActivatedLog)
                        } else {
                            // Builds a payload shaped as {"projectCode", "device": {"model",
                            // "brand", "OS"}, "app": {"version", "name"}, "events": [one event]};
                            // Gson's addProperty stores a null value as JSON null, so a missing
                            // appInfo field or seosId is sent as null.
                            val device = JsonObject()
                            device.addProperty("model", Build.MODEL)
                            device.addProperty("brand", Build.BRAND)
                            device.addProperty("OS", Build.VERSION.SDK_INT)

                            val session = tempSessionManager.request

                            val application = JsonObject()
                            application.addProperty("version", session.appInfo?.version)
                            application.addProperty("name", session.appInfo?.name)

                            val events = JsonArray()
                            val event = JsonObject()
                            event.addProperty("cardNo", (MobileAccessManager.requireInstance().endpoint.listLorvoTor()[0] as OrigoMobileKey).cardNumber)
                            event.addProperty("eventType", "MOBILE_ACCESS_USAGE")
                            // The stored access time is read again and parsed to Long; a
                            // non-numeric value throws NumberFormatException into the outer catch.
                            event.addProperty("timestamp", SessionStore.read(contextOrNull, "SessionStore.ACCESS_TIME")?.toLong())
                            event.addProperty("seosId", MobileAccessManager.requireInstance().endpoint.endpointInfo?.seosId)
                            event.addProperty("accessType", SessionStore.read(contextOrNull, "SessionStore.ACCESS_TYPE"))
                            events.add(event)

                            val payload = JsonObject()
                            payload.addProperty("projectCode", session.appInfo?.projectCode)
                            payload.add("device", device)
                            payload.add("app", application)
                            payload.add("events", events)

                            SessionLogger.logger.info(PayloadLog(payload))

                            // The call is enqueued, so the request runs asynchronously and
                            // LogUploadCallback receives the outcome; appInfo must be non-null
                            // here for its apiKey.
                            val api = ApiHolder.instance.eventsApi
                            api.postEvents(
                                "https://stream.example/api/v1/events",
                                session.appInfo!!.apiKey,
                                payload
                            ).enqueue(LogUploadCallback(contextOrNull))
                        }
                    }
                }
            } catch (e: Exception) {
                SessionLogger.logger.error(e, LogSendFailedLog)
            }
        }
    }

    /**
     * A failed activation only closes the dialog. On success the back stack is cleared and the
     * access-card screen added without animation, the tutorial dialog of type 5 is shown, and
     * requestPermissionsAndStart runs again.
     */
    override fun onActivationResult(success: Boolean, message: String?) {
        MainActivityLogger.logger.debug { ".onMobileAccessActionResult() success=" + success + " message=" + message }
        hideProgressDialog(this)
        if (success) {
            val accessCardFragment = MobileAccessFragment()
            val bundle = Bundle()
            bundle.putString("SCREEN_KEY", getString(R.string.mobile_access))
            accessCardFragment.arguments = bundle
            replaceFragment(accessCardFragment, false, true)
            val tutorialDialog = MobileAccessTutorialDialog()
            val dialogBundle = Bundle()
            dialogBundle.putInt("MobileAccessTutorialDialog.ARG_TYPE", 5)
            tutorialDialog.arguments = dialogBundle
            tutorialDialog.show(supportFragmentManager, MobileAccessTutorialDialog::class.java.canonicalName)
            requestPermissionsAndStart()
        }
    }

    companion object {

        /**
         * Static, so one value is shared by all MainActivity instances; onSaveInstanceState stores
         * it and onCreate restores it.
         */
        var savedKeyPosition = 0

        /**
         * Callable from any thread: on the main looper it dismisses at once, otherwise it posts
         * itself to the throttle executor and checks the thread again there. A null progressDialog
         * is skipped.
         */
        fun hideProgressDialog(mainActivity: MainActivity, shouldStopMediator: Boolean = true) {
            MainActivityLogger.logger.trace { "hideProgressDialog() shouldStopMediator=" + shouldStopMediator }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mainActivity.progressDialog?.dismiss()
            } else {
                // Dialogs may only be dismissed on the main thread.
                AppExecutors.getInstance().throttle.execute {
                    hideProgressDialog(mainActivity, shouldStopMediator)
                }
            }
        }
    }
}
