/*
 * Builds HapticsManager from a Context, a default dispatcher, a CoroutineScope and a controller
 * manager. get() reads the four providers once per call in that order and passes them to
 * newInstance, so each call yields a new HapticsManager. create and the constructor only store the
 * providers.
 */
package com.daltanor.bianca.manager;

import android.content.Context;

import com.daltanor.bianca.model.IControllerManager;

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
public final class HapticsManager_Factory implements Factory<HapticsManager> {
    private final Provider<Context> contextProvider;

    // The only dispatcher in this factory, so unlike the main and io pair in
    // PackageLaunchManager_Factory it cannot be confused with another argument of the same type.
    private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

    // A CoroutineScope, a different type from the dispatcher before it, so the second and third
    // arguments cannot be swapped without a compile error.
    private final Provider<CoroutineScope> globalScopeProvider;

    private final Provider<IControllerManager> controllerManagerProvider;

    public HapticsManager_Factory(Provider<Context> contextProvider,
                                  Provider<CoroutineDispatcher> defaultDispatcherProvider,
                                  Provider<CoroutineScope> globalScopeProvider,
                                  Provider<IControllerManager> controllerManagerProvider) {
        this.contextProvider = contextProvider;
        this.defaultDispatcherProvider = defaultDispatcherProvider;
        this.globalScopeProvider = globalScopeProvider;
        this.controllerManagerProvider = controllerManagerProvider;
    }

    @Override
    public HapticsManager get() {
        // If any provider throws, the later ones are not read and no manager is built.
        return newInstance(contextProvider.get(), defaultDispatcherProvider.get(), globalScopeProvider.get(), controllerManagerProvider.get());
    }

    public static HapticsManager_Factory create(Provider<Context> contextProvider,
                                                Provider<CoroutineDispatcher> defaultDispatcherProvider,
                                                Provider<CoroutineScope> globalScopeProvider,
                                                Provider<IControllerManager> controllerManagerProvider) {
        return new HapticsManager_Factory(contextProvider, defaultDispatcherProvider, globalScopeProvider, controllerManagerProvider);
    }

    public static HapticsManager newInstance(Context context, CoroutineDispatcher defaultDispatcher, CoroutineScope globalScope,
                                             IControllerManager controllerManager) {
        return new HapticsManager(context, defaultDispatcher, globalScope, controllerManager);
    }
}
