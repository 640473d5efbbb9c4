/*
 * Hands out the app's OkHttpClient, which AppModule builds.
 */
package di

import modules.AppModule
import okhttp3.OkHttpClient

/**
 * The application's dependencies.
 */
interface AppComponent {
    fun getOkHttpClient(): OkHttpClient
}

class AppComponentImpl(private val module: AppModule) : AppComponent {
    /**
     * lazy builds it once per component and reuses it afterwards.
     */
    private val client by lazy { module.getOkHttpClient() }

    override fun getOkHttpClient() = client
}
