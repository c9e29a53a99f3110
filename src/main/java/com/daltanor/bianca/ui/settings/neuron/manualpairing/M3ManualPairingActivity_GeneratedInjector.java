/*
 * Declares the single method through which the component injects an M3ManualPairingActivity.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing;

public interface M3ManualPairingActivity_GeneratedInjector {
    void injectM3ManualPairingActivity(M3ManualPairingActivity activity);
}
