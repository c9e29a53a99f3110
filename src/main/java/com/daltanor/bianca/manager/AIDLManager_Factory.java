/*
 * Builds AIDLManager from one IHapticsManager dependency. get() asks the provider for a value on
 * each call and passes it to newInstance, so every call yields a new AIDLManager, while the static
 * create and newInstance let callers make the factory or the object directly.
 */
package com.daltanor.bianca.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

    @SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
    })
public final class AIDLManager_Factory implements Factory<AIDLManager> {
    private final Provider<IHapticsManager> hapticsManagerProvider;

    public AIDLManager_Factory(Provider<IHapticsManager> hapticsManagerProvider) {
        this.hapticsManagerProvider = hapticsManagerProvider;
    }

    @Override
    public AIDLManager get() {
        return newInstance(hapticsManagerProvider.get());
    }

    public static AIDLManager_Factory create(Provider<IHapticsManager> hapticsManagerProvider) {
        return new AIDLManager_Factory(hapticsManagerProvider);
    }

    public static AIDLManager newInstance(IHapticsManager hapticsManager) {
        return new AIDLManager(hapticsManager);
    }
}
