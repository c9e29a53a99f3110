/*
 * Builds FirebaseMessagingManagerImpl from a Context and a CoroutineScope. It reads both providers
 * on each get() and passes them to newInstance, which constructs a new instance every call.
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
public final class FirebaseMessagingManagerImpl_Factory implements Factory<FirebaseMessagingManagerImpl> {
    private final Provider<Context> contextProvider;

    // Same Context-then-scope pair as AndroidDeviceManager_Factory; the two types differ, so the
    // compiler enforces their order.
    private final Provider<CoroutineScope> globalScopeProvider;

    public FirebaseMessagingManagerImpl_Factory(Provider<Context> contextProvider,
                                                Provider<CoroutineScope> globalScopeProvider) {
        this.contextProvider = contextProvider;
        this.globalScopeProvider = globalScopeProvider;
    }

    @Override
    public FirebaseMessagingManagerImpl get() {
        return newInstance(contextProvider.get(), globalScopeProvider.get());
    }

    public static FirebaseMessagingManagerImpl_Factory create(Provider<Context> contextProvider,
                                                              Provider<CoroutineScope> globalScopeProvider) {
        return new FirebaseMessagingManagerImpl_Factory(contextProvider, globalScopeProvider);
    }

    // Static form for callers that already hold a Context and a scope, bypassing the providers.
    public static FirebaseMessagingManagerImpl newInstance(Context context, CoroutineScope globalScope) {
        return new FirebaseMessagingManagerImpl(context, globalScope);
    }
}
