/*
 * Dagger factory that builds a new instance of its product class on every get. It pulls a
 * coroutine scope, a controller manager and an input mode manager from its three providers and
 * passes them to the constructor through newInstance.
 */
package com.daltanor.bianca.common;

import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class XboxCustomTabs_Factory implements Factory<XboxCustomTabs> {
    private final Provider controllerManagerProvider;
    private final Provider globalScopeProvider;
    private final Provider inputModeManagerProvider;

    /**
     * Provider order here and in create must match the constructor: scope, then controller
     * manager, then input mode manager.
     */
    public XboxCustomTabs_Factory(Provider globalScopeProvider, Provider controllerManagerProvider, Provider inputModeManagerProvider) {
        this.globalScopeProvider = globalScopeProvider;
        this.controllerManagerProvider = controllerManagerProvider;
        this.inputModeManagerProvider = inputModeManagerProvider;
    }

    public static XboxCustomTabs_Factory create(Provider globalScopeProvider, Provider controllerManagerProvider, Provider inputModeManagerProvider) {
        return new XboxCustomTabs_Factory(globalScopeProvider, controllerManagerProvider, inputModeManagerProvider);
    }

    /**
     * Static so that generated code can build an instance from dependencies it has already
     * resolved, without a factory.
     */
    public static XboxCustomTabs newInstance(CoroutineScope globalScope, IControllerManager iControllerManager, IInputModeManager iInputModeManager) {
        return new XboxCustomTabs(globalScope, iControllerManager, iInputModeManager);
    }

    @Override
    public XboxCustomTabs get() {
        // Provided values are cast without checks, so a provider of the wrong type fails here with
        // ClassCastException.
        return newInstance((CoroutineScope) this.globalScopeProvider.get(), (IControllerManager) this.controllerManagerProvider.get(), (IInputModeManager) this.inputModeManagerProvider.get());
    }
}
