/*
 * Forwards the request, then collects every Set-Cookie header value of the response into a set and
 * commits it to SessionStore preferences under "SessionStore.COOKIES", replacing any set stored
 * before. A response without Set-Cookie headers leaves the stored set as it was. A failed write is
 * reported at WARN level, and the response is returned either way.
 */
package com.jalletia.habitapsmartoffice.apiservice

import o7.ErrorReporter
import o7.ReportLevel
import okhttp3.Interceptor
import session.SessionStore
import okhttp3.Response
import java.io.IOException

/**
 * A OKHTTP Interceptor to save cookies globally
 */
class CookieSaveInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse: Response = chain.proceed(chain.request())
        if (originalResponse.headers("Set-Cookie").isNotEmpty()) {
            // Duplicate header values collapse into one entry.
            val cookies: HashSet<String> = HashSet()
            for (header in originalResponse.headers("Set-Cookie")) {
                cookies.add(header)
            }
            try {
                SessionStore.preferences().edit().putStringSet("SessionStore.COOKIES", cookies)
                    .commit()
            } catch (e: Exception) {
                ErrorReporter.report(e, ReportLevel.WARN)
            }
        }
        return originalResponse
    }
}
