/*
 * Sends usage events as JSON through Retrofit on the shared OkHttpClient from the app component,
 * so that client's interceptors apply to these calls.
 */
package api

import com.google.gson.JsonObject
import com.jalletia.habitapsmartoffice.App
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The backend's usage-events API.
 */
interface EventsApi {
    @POST
    fun postEvents(@Url url: String, @Header("x-api-key") apiKey: String, @Body payload: JsonObject): Call<JsonObject>
}

/**
 * The backend APIs, on the app's OkHttpClient.
 */
class ApiHolder private constructor() {
    /**
     * Needs App.instance to be set; otherwise !! throws when the holder is first built.
     */
    val eventsApi: EventsApi = Retrofit.Builder()
        .baseUrl("https://stream.example/")
        .client(App.instance!!.component.getOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(EventsApi::class.java)

    companion object {
        // lazy is synchronized by default, so one holder is built on first access.
        val instance by lazy { ApiHolder() }
    }
}
