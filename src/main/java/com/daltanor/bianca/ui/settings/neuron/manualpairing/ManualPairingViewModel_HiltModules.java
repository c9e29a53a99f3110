/*
 * Holds the two Hilt modules for ManualPairingViewModel; private constructors keep the holder and
 * both modules from being instantiated.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing;

import androidx.lifecycle.ViewModel;

public final class ManualPairingViewModel_HiltModules {
    private ManualPairingViewModel_HiltModules() {
    }

    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }

        private KeyModule() {
        }
    }

    public static abstract class BindsModule {
        /**
         * Declares ManualPairingViewModel as a ViewModel; being abstract, it has no body to run.
         */
        public abstract ViewModel binds(ManualPairingViewModel manualPairingViewModel);

        private BindsModule() {
        }
    }
}
