/*
 * Covers scanning an invitation code at the QR entry: a valid code is acknowledged to the local
 * backend and leads to the access card and the tutorial dialog, other text raises one invalid-code
 * alert at a time, and a refused camera sends the user to the app's settings. openScanner clicks
 * the QR entry, answers the camera request by hand and returns the scan fragment nested in the
 * first fragment; show paints text as a QR code into a luminance frame and passes it to the
 * scanner view. Only the test that needs the backend starts it, and tearDown closes it before
 * resetProcess.
 */
package com.jalletia.habitapsmartoffice.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import app.dialog.MessageDialog
import app.mobileaccess.activation.MobileAccessTutorialDialog
import app.mobilekey.ui.MobileAccessFragment
import app.mobilekey.ui.QrScanFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.jalletia.habitapsmartoffice.R
import com.jalletia.habitapsmartoffice.launchApp
import com.jalletia.habitapsmartoffice.resetProcess
import com.jalletia.habitapsmartoffice.saveScreen
import com.jalletia.habitapsmartoffice.waitUntil
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.BackendStandIn

/**
 * Activating a mobile key by scanning its invitation code as a QR code: the camera is a device, so
 * the scanner view is handed camera frames that carry a QR code made with ZXing's writer.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class QrScanTest {
    /**
     * Null unless a test started it, so tearDown closes it only when present.
     */
    private var backend: BackendStandIn? = null

    @After
    fun tearDown() {
        backend?.close()
        resetProcess()
    }

    /** Opens the QR entry and answers the camera request it makes. */
    private fun openScanner(main: MainActivity, granted: Boolean): QrScanFragment {
        main.findViewById<View>(R.id.qrScanningFragment).performClick()
        // The scan fragment is a child of the first top-level fragment; the permission request is
        // read only after it exists.
        waitUntil { main.supportFragmentManager.fragments[0].childFragmentManager.fragments.isNotEmpty() }
        val request = shadowOf(main).lastRequestedPermission
        // The QR entry asks for the camera alone.
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Granted in the shadow as well as in the result, so later permission checks agree with
        // the answer given.
        if (granted) shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        return main.supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as QrScanFragment
    }

    /** A camera frame (luminance plane) showing the text as a QR code. */
    private fun show(screen: QrScanFragment, text: String) {
        // A 240 by 240 matrix of modules; encode scales the code to fill that size.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        // Row-major luminance: index it is column it % 240 of row it / 240, so index 481 is column
        // 1 of row 2; a set module becomes 0 (black), the rest 255 (white) as a byte.
        val frame = ByteArray(240 * 240) { if (matrix.get(it % 240, it / 240)) 0 else 255.toByte() }
        // Handed straight to the scanner view's preview callback as a 240 by 240 frame.
        screen.requireView().findViewById<ZXingScannerView>(R.id.mScannerView).onPreviewFrame(frame, 240, 240)
    }

    @Test
    fun aScannedCodeActivatesTheKey() {
        backend = BackendStandIn.start()
        val main = launchApp()
        val screen = openScanner(main, granted = true)
        saveScreen(main, "qr-scanner")
        show(screen, "AB12-CD34-EF56-GH78")
        // The tutorial dialog is looked up by its class's canonical name used as the tag.
        waitUntil { main.supportFragmentManager.findFragmentByTag(MobileAccessTutorialDialog::class.java.canonicalName) != null }
        assertTrue(main.supportFragmentManager.fragments.any { it is MobileAccessFragment })
        // single() also checks the backend got exactly one acknowledgement, and that it carries
        // the scanned code.
        assertEquals("AB12-CD34-EF56-GH78", backend!!.acknowledged.single().get("invitationCode").asString)
    }

    @Test
    fun otherTextShowsTheInvalidAlertAndScanningGoesOnOnceItIsClosed() {
        val main = launchApp()
        val screen = openScanner(main, granted = true)
        // A lambda, so each call reads the dialogs present at that moment.
        val alerts = { screen.parentFragmentManager.fragments.filterIsInstance<MessageDialog>() }
        show(screen, "not an invitation")
        waitUntil { alerts().size == 1 }
        // A second frame while the alert is open adds none: after idling there is still exactly
        // one.
        show(screen, "not an invitation")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, alerts().size)
        // Closing with OK lets the next frame raise a new alert, showing scanning went on.
        alerts()[0].okButton.performClick()
        waitUntil { alerts().isEmpty() }
        show(screen, "not an invitation")
        waitUntil { alerts().size == 1 }
    }

    @Test
    fun aDeniedCameraShowsTheToastAndTheSettings() {
        val main = launchApp()
        openScanner(main, granted = false)
        assertEquals("Please turn on camera permission to proceed on qr scanning.", ShadowToast.getTextOfLatestToast())
        // The denial also starts the system screen with the app's details.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(main).nextStartedActivity.action)
    }
}
