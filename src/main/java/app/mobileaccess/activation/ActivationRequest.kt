package app.mobileaccess.activation

import android.app.Notification
import android.content.Context
import appinfo.AppInfo
import java.lang.ref.WeakReference
import nfc.AttemptNfcPredicate

/**
 * ActivationRequest
 *
 * Encapsulates all the parameters needed to start an activation session.
 *
 * @param context The context, held only weakly.
 * @param notification Not stored; [notification] starts out empty.
 * @property attemptNfcPredicate A predicate to determine if an NFC activation should be attempted.
 * @property appInfo What the app tells the backend about itself.
 */
class ActivationRequest(
    val url: String?,
    val okHttpClient: okhttp3.OkHttpClient?,
    val enabled: Boolean,
    val applicationId: String?,
    context: Context?,
    val useTwistAndGo: Boolean,
    var attemptNfcPredicate: AttemptNfcPredicate,
    var nfcEnabled: Boolean,
    notification: Notification?,
    var appInfo: AppInfo?,
    var active: Boolean,
) {
    /**
     * Always null after construction, whatever notification was passed in, so assign it
     * afterwards. The context is held weakly, so contextRef.get() may return null later.
     */
    var notification: Notification? = null

    /**
     * Weak reference to the context.
     */
    val contextRef: WeakReference<Context> = WeakReference(context)
}
