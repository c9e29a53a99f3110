/*
 * Exposes the always-true value of M3CustomerSupportViewModel_HiltModules.KeyModule.provide as a
 * boxed Boolean through one lazily created shared factory.
 */
package com.daltanor.bianca.m3.settings.submit_texts;

import dagger.internal.Factory;

public final class M3CustomerSupportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {

    public static final class InstanceHolder {
        private static final M3CustomerSupportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new M3CustomerSupportViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public Boolean get() {
        // Delegates to the static provide, so get and provide always return the same value.
        return Boolean.valueOf(provide());
    }

    public static M3CustomerSupportViewModel_HiltModules_KeyModule_ProvideFactory create() {
        // Every call returns the same holder instance.
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return M3CustomerSupportViewModel_HiltModules.KeyModule.provide();
    }
}
