/*
 * Dagger members injector that sets a NexusReceiver's controllerManager field. On each
 * injectMembers call it asks the stored provider for a value, casts it and assigns it through the
 * static injectControllerManager.
 */
package com.daltanor.bianca;

import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NexusReceiver_MembersInjector implements MembersInjector<NexusReceiver> {
    private final Provider controllerManagerProvider;

    public NexusReceiver_MembersInjector(Provider controllerManagerProvider) {
        this.controllerManagerProvider = controllerManagerProvider;
    }

    public static MembersInjector create(Provider controllerManagerProvider) {
        return new NexusReceiver_MembersInjector(controllerManagerProvider);
    }

    /**
     * Static so that component code can set the field without an injector instance; it assigns the
     * value as given.
     */
    public static void injectControllerManager(NexusReceiver nexusReceiver, IControllerManager iControllerManager) {
        nexusReceiver.controllerManager = iControllerManager;
    }

    @Override
    public void injectMembers(NexusReceiver nexusReceiver) {
        injectControllerManager(nexusReceiver, (IControllerManager) this.controllerManagerProvider.get());
    }
}
