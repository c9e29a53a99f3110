package com.daltanor.bianca.util

import com.daltanor.bianca.common.Locale
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the app's language (see [Locale.appLocale]) as Accept-Language unless a request sets its own. */
class AcceptLanguageHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Accept-Language") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Accept-Language", Locale.appLocale.languageTag).build())
    }
}
