/*
 * Takes a camera result through the main activity's two-step photo handling: onActivityResult for
 * 106 reads the file the camera wrote and starts the cropper with request 203, and the cropper's
 * result for 203 produces the kept file. The test builds CropImageActivity itself from the
 * recorded intent and hands its result back, then checks that the new file sits in filesDir under
 * the mbfc name pattern and that a 200 by 120 picture came out 120 by 120.
 */
package com.jalletia.habitapsmartoffice.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.jalletia.habitapsmartoffice.launchApp
import com.jalletia.habitapsmartoffice.resetProcess
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A photo taken for a flow (request code 106) is cropped square and kept in the app's files. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoCropTest {
    @After
    fun tearDown() = resetProcess()

    @Test
    fun aCameraPhotoIsCroppedSquareAndStored() {
        val main = launchApp()
        // Set directly as the state the activity reads once the camera result arrives.
        main.requestCode = 106
        main.photoFile = File(main.filesDir, "photo.jpg")
        // The camera writes its output to the provider's file, as the 106 request asked it to.
        File(main.filesDir, "tempfile.jpeg").outputStream().use {
            // A 200 by 120 picture, wider than tall, so a square crop has to cut the width down to
            // the 120 height.
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        main.onActivityResult(106, Activity.RESULT_OK, null)
        // Pops the crop start the activity recorded while handling the 106 result.
        val cropRequest = shadowOf(main).nextStartedActivityForResult
        assertEquals(203, cropRequest.requestCode)
        // setup takes the cropper through its lifecycle; its result code and data are then read
        // from its shadow.
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest.intent).setup().get()
        main.onActivityResult(203, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        val stored = main.photoFile!!
        // photoFile now points to a new file named mbfc, digits, .jpg in filesDir; its name is the
        // failure message.
        assertTrue(stored.name, stored.parentFile == main.filesDir && stored.name.matches(Regex("mbfc\\d+\\.jpg")))
        val image = BitmapFactory.decodeFile(stored.path)
        // 120 by 120: the square takes the shorter side of the 200 by 120 photo.
        assertEquals(120, image.width)
        assertEquals(120, image.height)
    }
}
