/*
 * Holds StreamingOptionsViewModel's two Hilt modules. BindsModule exposes the view model as a
 * ViewModel, and KeyModule provides its constant key flag.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions;

import androidx.lifecycle.ViewModel;

public final class StreamingOptionsViewModel_HiltModules {
    private StreamingOptionsViewModel_HiltModules() {
    }

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(StreamingOptionsViewModel streamingOptionsViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Returns the constant true; the provide factory reads it.
         */
        public static boolean provide() {
            return true;
        }
    }
}
