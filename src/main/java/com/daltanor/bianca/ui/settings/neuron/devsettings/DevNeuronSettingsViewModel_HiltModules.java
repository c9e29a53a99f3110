/*
 * Groups two Hilt module holders for DevNeuronSettingsViewModel: an abstract binding that exposes
 * it as a ViewModel, and a key module whose provide method always returns true.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings;

import androidx.lifecycle.ViewModel;

public final class DevNeuronSettingsViewModel_HiltModules {

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(DevNeuronSettingsViewModel devNeuronSettingsViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }

    private DevNeuronSettingsViewModel_HiltModules() {
    }
}
