/*
 * Requests a set of runtime permissions only when at least one of them is not yet granted, and
 * turns the activity's result callback into listener calls. request stores the listener and either
 * asks for the whole array under requestCode or reports onPermissionGranted at once.
 * onRequestPermissionsResult, which the activity must forward, sorts each answer into granted,
 * denied, or denied with no rationale left to show. The stored listener is the only state shared
 * by the two calls, so request has to run before any forwarded result is acted on.
 */
package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a set of runtime permissions under one request code and tells a listener the outcome.
 * The activity forwards its onRequestPermissionsResult here.
 */
public class PermissionHelper {

    public interface PermissionListener {
        void onPermissionGranted();

        /**
         * Receives only the permissions granted when others were refused; it is not called when
         * all are granted or none is.
         */
        void onIndividualPermissionGranted(String[] grantedPermission);

        void onPermissionDenied();

        /** Denied with "don't ask again": the system no longer shows the request. */
        default void onPermissionDeniedBySystem() {
            // Falls back to the plain denial, so a listener that does not tell the two apart needs
            // only onPermissionDenied.
            onPermissionDenied();
        }

        /** Called after every answer to the request. */
        default void onPermissionRequestDone() {
        }
    }

    private final Activity activity;
    private final String[] permissions;
    private final int requestCode;
    private PermissionListener listener;

    public PermissionHelper(Activity activity, String[] permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public void request(PermissionListener listener) {
        this.listener = listener;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // At the first missing permission the whole array is requested, already granted
                // ones included; the answer arrives later through onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        // On this path onPermissionRequestDone is not called.
        listener.onPermissionGranted();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result for another request code, or one that arrives before request has set a
        // listener, is dropped.
        if (requestCode != this.requestCode || listener == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        boolean deniedForGood = false;
        // Walks only as far as both arrays go, so arrays of different lengths cannot index out of
        // range.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                // A denial with no rationale to show is taken as "don't ask again"; one such
                // permission makes the whole outcome onPermissionDeniedBySystem.
                deniedForGood = true;
            }
        }
        // The length check keeps an empty result from counting as all granted. Example: three
        // asked and two granted gives onIndividualPermissionGranted with the two, then one denial
        // callback.
        if (grantResults.length > 0 && granted.size() == grantResults.length) {
            listener.onPermissionGranted();
        } else {
            if (!granted.isEmpty()) {
                listener.onIndividualPermissionGranted(granted.toArray(new String[0]));
            }
            if (deniedForGood) {
                listener.onPermissionDeniedBySystem();
            } else {
                listener.onPermissionDenied();
            }
        }
        // Runs after every result for this code, whichever branch was taken.
        listener.onPermissionRequestDone();
    }
}
