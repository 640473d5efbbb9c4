/* Stand-in for me.dm7's ZXingScannerView (not served): a camera view. The camera is a device; the
 * frames it is given (onPreviewFrame) are decoded with ZXing core, and a decoded code stops the
 * preview and goes to the result handler on the main thread. */
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ZXingScannerView extends FrameLayout {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private ResultHandler resultHandler;
    private boolean previewing;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera(int cameraId) {
        previewing = true;
    }

    public void startCamera() {
        startCamera(-1);
    }

    public void stopCamera() {
        previewing = false;
    }

    /** The frames come focused; there is no lens to drive. */
    public void setAutoFocus(boolean state) {
    }

    /** A preview frame from the camera: its luminance (Y) plane, width times height bytes. */
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (!previewing || resultHandler == null) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            previewing = false;
            ResultHandler handler = resultHandler;
            mainThread.post(() -> handler.handleResult(result));
        } catch (NotFoundException e) {
            // No code in this frame: keep previewing.
        }
    }
}
