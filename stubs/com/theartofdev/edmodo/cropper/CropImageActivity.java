/* Stand-in for the edmodo image cropper (not served): crops the source image to the largest
 * centred area of the options' aspect ratio (the whole image when the ratio is not fixed), writes
 * it as JPEG at the options' quality, and returns CROP_IMAGE_EXTRA_RESULT with result -1, or 204
 * with the error. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        Intent result = new Intent();
        try {
            Uri source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
            CropImageOptions options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                throw new IOException("Cannot decode " + source);
            }
            int width = image.getWidth();
            int height = image.getHeight();
            if (options.fixAspectRatio) {
                width = Math.min(width, image.getHeight() * options.aspectRatioX / options.aspectRatioY);
                height = Math.min(height, width * options.aspectRatioY / options.aspectRatioX);
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, options.outputCompressQuality, out);
            }
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(Uri.fromFile(file), null));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(null, e));
            setResult(204, result);
        }
        finish();
    }
}
