/*
 * Builds AndroidDeviceManager from a Context and a CoroutineScope: get() reads both providers on
 * each call and passes them to newInstance, which constructs a new manager every time.
 */
package com.daltanor.bianca.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

    @SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
    })
public final class AndroidDeviceManager_Factory implements Factory<AndroidDeviceManager> {
    private final Provider<Context> contextProvider;

    private final Provider<CoroutineScope> globalScopeProvider;

    public AndroidDeviceManager_Factory(Provider<Context> contextProvider,
                                        Provider<CoroutineScope> globalScopeProvider) {
        this.contextProvider = contextProvider;
        this.globalScopeProvider = globalScopeProvider;
    }

    @Override
    public AndroidDeviceManager get() {
        // Context is read before the scope; both values go straight from the providers into the
        // manager constructor, with no null check in between.
        return newInstance(contextProvider.get(), globalScopeProvider.get());
    }

    public static AndroidDeviceManager_Factory create(Provider<Context> contextProvider,
                                                      Provider<CoroutineScope> globalScopeProvider) {
        return new AndroidDeviceManager_Factory(contextProvider, globalScopeProvider);
    }

    // Static form that lets a caller build the manager from values already in hand, skipping the
    // providers.
    public static AndroidDeviceManager newInstance(Context context, CoroutineScope globalScope) {
        return new AndroidDeviceManager(context, globalScope);
    }
}
