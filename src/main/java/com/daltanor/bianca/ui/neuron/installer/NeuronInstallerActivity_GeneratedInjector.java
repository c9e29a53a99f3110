/*
 * inject() casts the activity component to this interface to inject NeuronInstallerActivity.
 */
package com.daltanor.bianca.ui.neuron.installer;

public interface NeuronInstallerActivity_GeneratedInjector {
  void injectNeuronInstallerActivity(NeuronInstallerActivity neuronInstallerActivity);
}
