/*
 * An OkHttp interceptor that hands each chain to a static helper and returns that helper's
 * response.
 */
package com.daltanor.bianca.common.extension;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class OkHttpInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) {
        // The cast needs a RealInterceptorChain; any other Chain implementation throws
        // ClassCastException here.
        return OkHttpExtKt.intercept((RealInterceptorChain) chain);
    }
}
