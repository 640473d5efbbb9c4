package modules

import android.app.Application
import com.jalletia.habitapsmartoffice.apiservice.ConnectivityInterceptor
import com.jalletia.habitapsmartoffice.apiservice.CookieClearingInterceptor
import com.jalletia.habitapsmartoffice.apiservice.CookieSaveInterceptor
import okhttp3.OkHttpClient

/**
 * Builds the application's dependencies.
 */
class AppModule(private val app: Application) {
    fun getOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(ConnectivityInterceptor(app))
        .addInterceptor(CookieClearingInterceptor())
        .addInterceptor(CookieSaveInterceptor())
        .build()
}
