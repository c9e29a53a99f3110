/*
 * Builds the ID manager from an app Context, a CoroutineScope, a local config manager, an io
 * dispatcher and a GenericApi client. get() reads the five providers once per call in that order
 * and hands them to newInstance, which constructs a new manager each time. create and the
 * constructor only store the providers.
 */
package com.daltanor.bianca.manager;

import android.content.Context;

import com.daltanor.bianca.api.address.GenericApi;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

    @SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
    })
public final class RazerIdManager_Factory implements Factory<RazerIdManager> {
    private final Provider<Context> appContextProvider;

    private final Provider<CoroutineScope> globalScopeProvider;

    // Typed by the ILocalConfigManager interface rather than the LocalConfigManager class that
    // LocalConfigManager_Factory builds, so whichever binding supplies that interface decides
    // which object arrives.
    private final Provider<ILocalConfigManager> localConfigProvider;

    // The sole dispatcher, passed fourth; all five types differ, so a reordering mistake in any
    // call fails to compile.
    private final Provider<CoroutineDispatcher> ioDispatcherProvider;

    private final Provider<GenericApi> genericApiProvider;

    public RazerIdManager_Factory(Provider<Context> appContextProvider,
                                  Provider<CoroutineScope> globalScopeProvider,
                                  Provider<ILocalConfigManager> localConfigProvider,
                                  Provider<CoroutineDispatcher> ioDispatcherProvider,
                                  Provider<GenericApi> genericApiProvider) {
        this.appContextProvider = appContextProvider;
        this.globalScopeProvider = globalScopeProvider;
        this.localConfigProvider = localConfigProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.genericApiProvider = genericApiProvider;
    }

    @Override
    public RazerIdManager get() {
        // A provider that throws stops the call before the manager exists, and later providers,
        // such as the api client, are then never read.
        return newInstance(appContextProvider.get(), globalScopeProvider.get(), localConfigProvider.get(), ioDispatcherProvider.get(), genericApiProvider.get());
    }

    public static RazerIdManager_Factory create(Provider<Context> appContextProvider,
                                                Provider<CoroutineScope> globalScopeProvider,
                                                Provider<ILocalConfigManager> localConfigProvider,
                                                Provider<CoroutineDispatcher> ioDispatcherProvider,
                                                Provider<GenericApi> genericApiProvider) {
        return new RazerIdManager_Factory(appContextProvider, globalScopeProvider, localConfigProvider, ioDispatcherProvider, genericApiProvider);
    }

    // Static form for callers that already hold the five values.
    public static RazerIdManager newInstance(Context appContext, CoroutineScope globalScope,
                                             ILocalConfigManager localConfig, CoroutineDispatcher ioDispatcher,
                                             GenericApi genericApi) {
        return new RazerIdManager(appContext, globalScope, localConfig, ioDispatcher, genericApi);
    }
}
