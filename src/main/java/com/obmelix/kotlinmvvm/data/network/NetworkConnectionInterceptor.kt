/*
 * Stops each OkHttp request before it is sent when the device reports no connected network,
 * throwing NoInternetException; otherwise it passes the request on unchanged.
 */
package com.obmelix.kotlinmvvm.data.network

import android.content.Context
import android.net.ConnectivityManager
import com.solbefen.`in`.util.NoInternetException
import okhttp3.Interceptor
import okhttp3.Response

class NetworkConnectionInterceptor(
    context: Context
):Interceptor{
    /**
     * The interceptor lives as long as the client, so keeping only the application context avoids
     * holding an Activity.
     */
    private val applicationContext = context.applicationContext
    override fun intercept(chain: Interceptor.Chain): Response {
        if(!isNetworkAvailable())
            throw NoInternetException("Make sure you have an active data connection")
        return chain.proceed(chain.request())
    }

    private fun isNetworkAvailable():Boolean{
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // A null active network counts as offline.
        return activeNetwork?.isConnected ?: false
    }
}
