/*
 * Supplies WakeOnLanManager instances to Dagger. On each get it reads a CoroutineScope from the
 * stored provider and passes it to the constructor through newInstance.
 */
package com.daltanor.bianca.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * A {@link Factory} for {@link WakeOnLanManager}.
 */
public final class WakeOnLanManager_Factory implements Factory<WakeOnLanManager> {
    private final Provider<CoroutineScope> globalScopeProvider;

    public WakeOnLanManager_Factory(Provider<CoroutineScope> globalScopeProvider) {
        this.globalScopeProvider = globalScopeProvider;
    }

    @Override
    public WakeOnLanManager get() {
        // A new manager is made on every call, and the scope is fetched at call time rather than
        // when the factory is built.
        return newInstance(globalScopeProvider.get());
    }

    public static WakeOnLanManager_Factory create(Provider<CoroutineScope> globalScopeProvider) {
        return new WakeOnLanManager_Factory(globalScopeProvider);
    }

    public static WakeOnLanManager newInstance(CoroutineScope globalScope) {
        return new WakeOnLanManager(globalScope);
    }
}
