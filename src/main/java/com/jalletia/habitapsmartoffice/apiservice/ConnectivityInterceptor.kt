package com.jalletia.habitapsmartoffice.apiservice

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 *  A OKHTTP Interceptor to check whether the device is connected to Internet or not.
 *  This is done by checking network Connectivity.
 */
class ConnectivityInterceptor(private val mContext: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        //Checking Internet Connectivity
        val networkInfo =
            (mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .activeNetworkInfo
        // A null networkInfo means there is no active network. NoConnectivityException is an
        // IOException, so the call fails before any request is sent.
        if (networkInfo == null || !networkInfo.isConnected) {
            throw NoConnectivityException()
        }

        val request = chain.request()
        val builder: Request.Builder = request.newBuilder()
        return chain.proceed(builder.build())
    }

}
