/*
 * Lets Hilt_DevNeuronSettingsActivity ask its generated component to inject
 * DevNeuronSettingsActivity.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings;

public interface DevNeuronSettingsActivity_GeneratedInjector {
    void injectDevNeuronSettingsActivity(DevNeuronSettingsActivity devNeuronSettingsActivity);
}
