package com.daltanor.bianca.ui.settings.neuron.devsettings;

import androidx.lifecycle.m1;

/**
 * Registers DevNeuronSettingsViewModel with Hilt's view model bindings.
 */
public final class DevNeuronSettingsViewModel_HiltModules {

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract m1 binds(DevNeuronSettingsViewModel devNeuronSettingsViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Always true. The value only marks the view model key as present.
         */
        public static boolean provide() {
            return true;
        }
    }

    private DevNeuronSettingsViewModel_HiltModules() {
    }
}
