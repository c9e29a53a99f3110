/*
 * The activity component is cast to this interface in inject() to fill M3NeuronInstallerActivity.
 */
package com.daltanor.bianca.ui.neuron.installer;

public interface M3NeuronInstallerActivity_GeneratedInjector {
  void injectM3NeuronInstallerActivity(M3NeuronInstallerActivity m3NeuronInstallerActivity);
}
