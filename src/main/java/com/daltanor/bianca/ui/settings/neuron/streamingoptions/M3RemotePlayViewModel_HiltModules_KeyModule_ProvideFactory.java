/*
 * Stateless factory that supplies KeyModule's constant true as a boxed Boolean, shared through one
 * lazily created instance.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions;

import dagger.internal.Factory;

public final class M3RemotePlayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {

    public static final class InstanceHolder {
        /**
         * Holder idiom: the JVM creates INSTANCE only when create() first touches InstanceHolder,
         * and class initialisation makes that thread-safe.
         */
        private static final M3RemotePlayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new M3RemotePlayViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static M3RemotePlayViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return M3RemotePlayViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        // Boxes the constant each time; Boolean.valueOf returns the shared TRUE object.
        return Boolean.valueOf(provide());
    }
}
