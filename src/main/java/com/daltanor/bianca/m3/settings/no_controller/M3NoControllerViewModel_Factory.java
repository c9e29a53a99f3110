/*
 * Creates M3NoControllerViewModel for Dagger. get asks the provider for a controller manager each
 * time and builds a new view model around it. newInstance builds one directly from a manager
 * already at hand.
 */
package com.daltanor.bianca.m3.settings.no_controller;

import com.daltanor.bianca.model.IControllerManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class M3NoControllerViewModel_Factory implements Factory {
    private final Provider controllerManagerProvider;

    public M3NoControllerViewModel_Factory(Provider controllerManagerProvider) {
        this.controllerManagerProvider = controllerManagerProvider;
    }

    @Override
    public M3NoControllerViewModel get() {
        // The provider is untyped, so its value is cast to the manager type the constructor needs.
        return newInstance((IControllerManager) this.controllerManagerProvider.get());
    }

    public static M3NoControllerViewModel_Factory create(Provider controllerManagerProvider) {
        return new M3NoControllerViewModel_Factory(controllerManagerProvider);
    }

    public static M3NoControllerViewModel newInstance(IControllerManager iControllerManager) {
        return new M3NoControllerViewModel(iControllerManager);
    }
}
