/*
 * Defers building a permission-grant log message until the function is invoked.
 */
package app.access.ui

import android.text.TextUtils

class GrantedPermissionLog(private val grantedPermission: Array<String>) : () -> Any {
    /**
     * Names are comma-joined without spaces, e.g. A and B give [A,B].
     */
    override fun invoke() =
        "PERMISSION onIndividualPermissionGranted() called with: grantedPermission = [${
            TextUtils.join(
                ",",
                grantedPermission
            )
        }]"
}
