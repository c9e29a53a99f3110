/*
 * inject() casts the activity component to this interface to inject StartNeuronActivity.
 */
package com.daltanor.bianca.ui.neuron.startneuron;

public interface StartNeuronActivity_GeneratedInjector {
  void injectStartNeuronActivity(StartNeuronActivity startNeuronActivity);
}
