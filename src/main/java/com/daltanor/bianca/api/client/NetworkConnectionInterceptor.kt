/*
 * OkHttp interceptor that checks network status before each request. When none is available, it
 * throws NoConnectivityException carrying that status, so the call fails before reaching the
 * network. Otherwise it forwards a rebuilt copy of the request unchanged.
 */
package com.daltanor.bianca.api.client

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.api.NoConnectivityException
import com.daltanor.bianca.util.NetworkUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class NetworkConnectionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Fail fast when the device has no usable network
        NetworkUtils.getNetworkStatus(BiancaApplication.appContext).takeIf { !it.isAvailable }
            ?.let {
                throw NoConnectivityException(it)
            }

        // The cast throws ClassCastException if the chain is not OkHttp's RealInterceptorChain.
        val chainInternal = chain as RealInterceptorChain
        val builder = chainInternal.request().newBuilder()
        val request = builder.build()
        return chainInternal.proceed(request)
    }

    companion object {
        const val TAG = "NetworkConnectionInterceptor"
    }
}
