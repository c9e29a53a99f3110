/*
 * Stateless factory that yields KeyModule's constant true. create returns one shared instance held
 * in InstanceHolder, which the JVM initializes lazily on first use.
 */
package com.daltanor.bianca.ui.detail;

import dagger.internal.Factory;

public final class GameDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
    @Override
    public Boolean get() {
        // Autoboxes the primitive returned by provide into a Boolean.
        return provide();
    }

    public static GameDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return GameDetailViewModel_HiltModules.KeyModule.provide();
    }

    public static final class InstanceHolder {
        private static final GameDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameDetailViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
