/*
 * Declares the single method through which the component injects a ManualPairingActivity.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing;

public interface ManualPairingActivity_GeneratedInjector {
    void injectManualPairingActivity(ManualPairingActivity activity);
}
