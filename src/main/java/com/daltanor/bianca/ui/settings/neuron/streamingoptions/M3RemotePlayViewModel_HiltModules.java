/*
 * Groups the two Hilt modules for M3RemotePlayViewModel. BindsModule exposes it as a ViewModel,
 * and KeyModule supplies its constant key flag.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions;

import androidx.lifecycle.ViewModel;

public final class M3RemotePlayViewModel_HiltModules {
    private M3RemotePlayViewModel_HiltModules() {
    }

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(M3RemotePlayViewModel m3RemotePlayViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Returns the constant true, which is read through the provide factory.
         */
        public static boolean provide() {
            return true;
        }
    }
}
