/*
 * Supplies IInputModeManager for Dagger by passing a Context, a global coroutine scope and an
 * IControllerManager to the AppModule singleton's provide method. get resolves the three providers
 * in that order on every call. The static provide method rejects a null result before it is
 * returned.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAutoInputModeManagerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider controllerManagerProvider;
    private final Provider globalScopeProvider;

    /**
     * Arguments arrive as context, scope, controller manager; create, get and the static method
     * all keep this order, which differs from the field declaration order.
     */
    public AppModule_ProvideAutoInputModeManagerFactory(Provider contextProvider, Provider globalScopeProvider, Provider controllerManagerProvider) {
        this.contextProvider = contextProvider;
        this.globalScopeProvider = globalScopeProvider;
        this.controllerManagerProvider = controllerManagerProvider;
    }

    public static AppModule_ProvideAutoInputModeManagerFactory create(Provider contextProvider, Provider globalScopeProvider, Provider controllerManagerProvider) {
        return new AppModule_ProvideAutoInputModeManagerFactory(contextProvider, globalScopeProvider, controllerManagerProvider);
    }

    public static IInputModeManager provideAutoInputModeManager(Context context, CoroutineScope globalScope, IControllerManager iControllerManager) {
        IInputModeManager manager = AppModule.INSTANCE.provideAutoInputModeManager(context, globalScope, iControllerManager);
        // Stops a null manager from the module method from being handed to the graph.
        Preconditions.checkNotNullFromProvides(manager);
        return manager;
    }

    @Override // javax.inject.Provider
    public IInputModeManager get() {
        // The controller manager is resolved eagerly here; constructing it may in turn need an
        // input mode manager, which the controller manager factory defers through a dagger.Lazy.
        return provideAutoInputModeManager((Context) this.contextProvider.get(), (CoroutineScope) this.globalScopeProvider.get(), (IControllerManager) this.controllerManagerProvider.get());
    }
}
