/*
 * Adds the app's standard interceptors to an OkHttp builder and returns the same builder for
 * chaining. The application interceptors set User-Agent and Accept-Language, and a network
 * interceptor logs traffic.
 */
package com.daltanor.bianca.common.extension

import android.os.Build
import com.daltanor.bianca.common.Constant
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.util.AcceptLanguageHeaderInterceptor
import com.daltanor.bianca.util.BiancaHttpLoggingInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.addDefaultInterceptors(): OkHttpClient.Builder {
    interceptors().apply {
        // Adds the app's User-Agent header to every request
        add(Interceptor { chain ->
            val request = chain.request().let {
                it.newBuilder().apply {
                    // header() replaces any User-Agent already present on the request.
                    header("User-Agent", Constant.HEADER_VALUE_USER_AGENT)
                    method(it.method, it.body)
                }.build()
            }
            chain.proceed(request)
        })
        add(AcceptLanguageHeaderInterceptor())
    }
    // Full body logging happens only on Android R or later for testers; everyone else gets NONE.
    addNetworkInterceptor(BiancaHttpLoggingInterceptor().setLevel(
        if (isAboveOrEqual(Build.VERSION_CODES.R) && DevModeManager.isTester()) {
            BiancaHttpLoggingInterceptor.Level.BODY
        } else {
            BiancaHttpLoggingInterceptor.Level.NONE
        }
    ))
    return this
}
