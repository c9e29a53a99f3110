/*
 * Supplies IAndroidDeviceManager for Dagger from two providers, a Context and a global coroutine
 * scope. get resolves both providers and calls the static provide method. That method delegates to
 * the AppModule singleton, and callers that already hold the arguments can use it directly. The
 * factory stores only the providers, so it holds no manager between calls.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAndroidDeviceManagerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider globalScopeProvider;

    public AppModule_ProvideAndroidDeviceManagerFactory(Provider contextProvider, Provider globalScopeProvider) {
        this.contextProvider = contextProvider;
        this.globalScopeProvider = globalScopeProvider;
    }

    public static AppModule_ProvideAndroidDeviceManagerFactory create(Provider contextProvider, Provider globalScopeProvider) {
        return new AppModule_ProvideAndroidDeviceManagerFactory(contextProvider, globalScopeProvider);
    }

    /**
     * The static form runs the same construction without providers. The AppModule result passes
     * through checkNotNullFromProvides before it is returned.
     */
    public static IAndroidDeviceManager provideAndroidDeviceManager(Context context, CoroutineScope globalScope) {
        IAndroidDeviceManager manager = AppModule.INSTANCE.provideAndroidDeviceManager(context, globalScope);
        // A null from the module method fails here with an exception instead of entering the
        // object graph.
        Preconditions.checkNotNullFromProvides(manager);
        return manager;
    }

    @Override // javax.inject.Provider
    public IAndroidDeviceManager get() {
        // Each call asks both providers again; any caching comes from the providers, not from this
        // class.
        return provideAndroidDeviceManager((Context) this.contextProvider.get(), (CoroutineScope) this.globalScopeProvider.get());
    }
}
