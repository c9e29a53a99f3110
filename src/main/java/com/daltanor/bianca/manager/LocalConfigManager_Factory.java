/*
 * Builds LocalConfigManager from an app Context, a FastApi client and an io dispatcher: get()
 * reads each provider once per call and passes the values to newInstance, so every call constructs
 * a new manager.
 */
package com.daltanor.bianca.manager;

import android.content.Context;

import com.daltanor.bianca.api.address.FastApi;

import dagger.internal.Factory;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

    @SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
    })
public final class LocalConfigManager_Factory implements Factory<LocalConfigManager> {
    private final Provider<Context> appContextProvider;

    // Resolved only when get() runs, not when the factory is built.
    private final Provider<FastApi> fastApiProvider;

    private final Provider<CoroutineDispatcher> ioDispatcherProvider;

    public LocalConfigManager_Factory(Provider<Context> appContextProvider,
                                      Provider<FastApi> fastApiProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
        this.appContextProvider = appContextProvider;
        this.fastApiProvider = fastApiProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    @Override
    public LocalConfigManager get() {
        // Order is context, api, dispatcher; all three types differ, so a reordering mistake fails
        // to compile.
        return newInstance(appContextProvider.get(), fastApiProvider.get(), ioDispatcherProvider.get());
    }

    public static LocalConfigManager_Factory create(Provider<Context> appContextProvider,
                                                    Provider<FastApi> fastApiProvider,
                                                    Provider<CoroutineDispatcher> ioDispatcherProvider) {
        return new LocalConfigManager_Factory(appContextProvider, fastApiProvider, ioDispatcherProvider);
    }

    // Static form for callers that already hold the three values.
    public static LocalConfigManager newInstance(Context appContext, FastApi fastApi,
                                                 CoroutineDispatcher ioDispatcher) {
        return new LocalConfigManager(appContext, fastApi, ioDispatcher);
    }
}
