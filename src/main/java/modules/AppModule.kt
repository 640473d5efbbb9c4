package modules

import android.app.Application
import com.jalletia.habitapsmartoffice.apiservice.ConnectivityInterceptor
import com.jalletia.habitapsmartoffice.apiservice.CookieClearingInterceptor
import com.jalletia.habitapsmartoffice.apiservice.CookieSaveInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/**
 * Builds the application's dependencies. The setting (system property) "habitap.backend", a base
 * URL such as http://127.0.0.1:8080, sends every request of the app's client to that server
 * instead of the host its URL names.
 */
class AppModule(private val app: Application) {
    fun getOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            val backend = System.getProperty("habitap.backend")?.toHttpUrlOrNull()
            chain.proceed(if (backend == null) request else request.newBuilder()
                .url(request.url.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build()).build())
        }
        .addInterceptor(ConnectivityInterceptor(app))
        .addInterceptor(CookieClearingInterceptor())
        .addInterceptor(CookieSaveInterceptor())
        .build()
}
