/*
 * Exposes KeyModule.provide as a Dagger factory, so the value it gives is always true.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing;

import dagger.internal.Factory;

public final class ManualPairingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    
    public static ManualPairingViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    
    public static boolean provide() {
        return ManualPairingViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The nested holder class is initialized on the first create() call, so the shared instance is
     * built lazily and only once.
     */
    public static final class InstanceHolder {
        private static final ManualPairingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManualPairingViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
