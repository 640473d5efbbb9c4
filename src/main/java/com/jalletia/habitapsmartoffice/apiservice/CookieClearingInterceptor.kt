/*
 * Reads the cookie set that CookieSaveInterceptor stores under the "SessionStore.COOKIES" key in
 * SessionStore preferences. It logs, for each cookie, whether it contains "deleteMe", then
 * forwards a request built from the original. Only the log output depends on the cookies, and a
 * failed preference read is logged, reported and treated as an empty set.
 */
package com.jalletia.habitapsmartoffice.apiservice

import b5.DebugLog
import app.logging.lazy.LazyLogHolder
import o7.ErrorReporter
import o7.ReportLevel
import okhttp3.Interceptor
import session.SessionStore
import okhttp3.Response
import java.io.IOException

/**
 * A OKHTTP Interceptor that logs the stored cookies marked with "deleteMe"
 */
class CookieClearingInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder: okhttp3.Request.Builder = request.newBuilder()
        var cookies: Set<String>? = HashSet()
        try {
            // A null result means no set was ever stored; replacing it with an empty set keeps the
            // later non-null assertion from throwing.
            cookies = SessionStore.preferences().getStringSet("SessionStore.COOKIES", null)
            if (cookies == null) cookies = HashSet()
        } catch (e: Exception) {
            DebugLog.instance().log(e.toString())
            ErrorReporter.report(e, ReportLevel.ERROR)
            cookies = HashSet()
        }
        if (cookies!!.isNotEmpty()) {
            for (cookie in cookies) {
                LazyLogHolder.logLazy { "delete Me : " + cookie.contains("deleteMe") }
                if (cookie.contains("deleteMe")) {

                }
            }
        }
        return chain.proceed(builder.build())
    }
}
