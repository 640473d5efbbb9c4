package app.mobilekey.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.access.ui.BaseFragment
import app.databinding.BaseQrScannerBinding
import com.google.zxing.Result
import com.jalletia.habitapsmartoffice.R
import com.jalletia.habitapsmartoffice.view.MainActivity
import app.dialog.MessageDialog
import me.dm7.barcodescanner.zxing.ZXingScannerView
import permissions.PermissionHelper

/**
 * Scans QR codes with ZXing and accepts only 19-character results; anything else shows an alert
 * and scanning continues once it is closed.
 */
class QrScanFragment : BaseFragment(), ZXingScannerView.ResultHandler {
    private lateinit var viewBinding: BaseQrScannerBinding
    private var cameraId = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        if (savedInstanceState != null) {
            childFragmentManager.popBackStack()
        }
        viewBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_scan_qr, container, false)

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (null != arguments) {
            val args = arguments
            val screenKey = args?.getString("SCREEN_KEY") as String
        }
        viewBinding.tvBack.setOnClickListener(this)
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    /**
     * Releases the camera whenever the fragment leaves the foreground, so it is not held while
     * paused.
     */
    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    override fun onResume() {
        super.onResume()
        if(activity !=null) {
            val activity = this.activity as MainActivity
            // The activity keeps this code and the helper so its permission result can be matched
            // to this request.
            val requestCode = 110
            activity.requestCode = requestCode
            activity.screenPermissionHelper =
                PermissionHelper(activity, arrayOf("android.permission.CAMERA"), requestCode)
            activity.screenPermissionHelper!!.request(activity)
        }
        updateToolbar(0, "", 1, 0)

    }

    fun startCamera() {
        viewBinding.scannerView.setResultHandler(this)
        viewBinding.scannerView.startCamera(cameraId)
        viewBinding.scannerView.setAutoFocus(true)
    }

    private fun stopCamera() {
        viewBinding.scannerView.stopCamera()
    }

    override fun onClick(v: View?) {
        if (v == viewBinding.tvBack) {
            goBack()
        }
    }

    override fun handleResult(rawResult: Result) {
        try {
            val barCodeResult = rawResult.text
            // A null or empty result is ignored and the camera goes on.
            if (barCodeResult.isNullOrEmpty()) { startCamera(); return }

            ScanLogHolder.log.info { rawResult.text!! }
            // scanned codes are expected to be exactly 19 characters long
            if (rawResult.text!!.length != 19) {
                // The camera stays stopped while the alert shows and starts again when it is closed,
                // so a code still in front of it is not read again; an 18- or 20-character code lands here.
                stopCamera()
                val invalidCodeAlert = MessageDialog.newInstance(
                    getString(R.string.alert_title),
                    "Invalid QR",
                    getString(R.string.ok),
                    "",
                    null,
                    null,
                    false
                )
                invalidCodeAlert.dismissListener = DialogInterface.OnDismissListener { startCamera() }
                invalidCodeAlert.show(parentFragmentManager, "")
            } else {
                showDelayedMessage(rawResult.text!!)
            }
        }catch (e:Exception){
            // Any failure while handling the result is treated like an invalid code: the same alert
            // is shown and the camera starts again when it is closed.
            stopCamera()
            val invalidCodeAlert = MessageDialog.newInstance(
                getString(R.string.alert_title),
                "Invalid QR",
                getString(R.string.ok),
                "",
                null,
                null,
                false
            )
            invalidCodeAlert.dismissListener = DialogInterface.OnDismissListener { startCamera() }
            invalidCodeAlert.show(parentFragmentManager, "")
        }
    }
}
