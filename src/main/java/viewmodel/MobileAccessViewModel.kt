/*
 * Sends an invitation code and seosId to the backend as a JSON POST and reports the outcome
 * through LiveData. The request runs on the io executor of AppExecutors with the OkHttpClient from
 * the MobileAccessManager config. The result is delivered with postValue, so observers receive it
 * on the main thread.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalletia.mobileaccess.MobileAccessManager
import executors.AppExecutors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import result.Resource

/**
 * Talks to the backend for the activation screen.
 */
class MobileAccessViewModel : ViewModel() {
    /**
     * Acknowledges an activated key to the backend at url, off the main thread on the app's
     * OkHttpClient, and delivers one Resource.
     */
    fun activateLiveData(invitationCode: String, seosId: String, url: String?): LiveData<Resource<JsonObject>> {
        val result = MutableLiveData<Resource<JsonObject>>()
        // The client is read on the calling thread before the work is queued; `!!` throws there,
        // not in the background, if the config has no client.
        val client = MobileAccessManager.requireInstance().config.okHttpClient!!
        AppExecutors.getInstance().ioExecutor.execute {
            val body = JsonObject().apply {
                addProperty("invitationCode", invitationCode)
                addProperty("seosId", seosId)
            }
            try {
                // A null url throws here, inside the try, so it becomes an error Resource rather
                // than a crash on the executor thread.
                val request = Request.Builder().url(url!!)
                    .post(body.toString().toRequestBody("application/json".toMediaType())).build()
                client.newCall(request).execute().use { response ->
                    val text = response.body?.string().orEmpty()
                    // A successful body must be a JSON object, or parsing throws and the catch
                    // below reports it. A failure keeps both the code and the body, e.g. "HTTP
                    // 500: oops".
                    result.postValue(
                        if (response.isSuccessful) Resource.success(JsonParser.parseString(text).asJsonObject)
                        else Resource.error("HTTP ${response.code}: $text")
                    )
                }
            } catch (e: Exception) {
                // The exception's message can be null, so the error Resource may carry no text.
                result.postValue(Resource.error(e.message))
            }
        }
        return result
    }
}
