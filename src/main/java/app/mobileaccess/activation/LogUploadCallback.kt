package app.mobileaccess.activation

import android.content.Context
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionStore

/**
 * LogUploadCallback
 *
 * An implementation of the [Callback] interface for Retrofit that handles the
 * response of a log upload.
 *
 * It clears the saved access time and type only after the backend has
 * accepted the upload.
 *
 * @param context The context, used to clear the stored values.
 */
class LogUploadCallback(val context: Context) : Callback<JsonObject> {
    /**
     * On a network failure nothing is cleared, so the stored access time and type stay in place.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        sessionLogger.error(t, LogSendNetworkErrorLog)
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful) {
            // Data has been successfully sent to the backend, now it's safe to clear it.
            SessionStore.put(context, "SessionStore.ACCESS_TIME", "")
            SessionStore.put(context, "SessionStore.ACCESS_TYPE", "")
            sessionLogger.info(LogSendSuccessLog)
        } else {
            sessionLogger.info(LogSendFailureLog)
        }
    }

    /**
     * Used by onFailure; the two suppliers below are used by onResponse.
     */
    object LogSendNetworkErrorLog : () -> Any {
        override fun invoke() = ">>>>>HID log - failed to send log. network error"
    }

    object LogSendSuccessLog : () -> Any {
        override fun invoke() = ">>>>>HID log - success - clear data"
    }

    object LogSendFailureLog : () -> Any {
        override fun invoke() = ">>>>>HID log - error in sending log"
    }
}
