/*
 * Stateless factory that supplies the key module's constant boolean. create always returns the one
 * shared instance held in InstanceHolder, and get boxes the value returned by provide.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings;

import dagger.internal.Factory;

public final class DevNeuronSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {

    /**
     * Kept in a nested holder class, so the JVM builds the singleton only when create first
     * touches it.
     */
    public static final class InstanceHolder {
        private static final DevNeuronSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevNeuronSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static DevNeuronSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return DevNeuronSettingsViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return provide();
    }
}
