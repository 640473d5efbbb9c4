package executors

import android.util.Log
import okhttp3.internal.platform.Platform

/**
 * OkHttp's messages in Android's log, under the tag "OkHttp": warnings as warnings, the rest as
 * debug messages.
 */
object AndroidLog {
    fun log(level: Int, message: String, t: Throwable?) {
        val priority = if (level == Platform.WARN) Log.WARN else Log.DEBUG
        Log.println(priority, "OkHttp", if (t == null) message else message + "\n" + Log.getStackTraceString(t))
    }
}
