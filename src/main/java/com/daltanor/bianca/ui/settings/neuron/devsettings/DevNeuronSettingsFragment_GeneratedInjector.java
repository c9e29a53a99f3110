/*
 * Lets Hilt_DevNeuronSettingsFragment ask its generated component to inject
 * DevNeuronSettingsFragment.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings;

public interface DevNeuronSettingsFragment_GeneratedInjector {
    void injectDevNeuronSettingsFragment(DevNeuronSettingsFragment devNeuronSettingsFragment);
}
