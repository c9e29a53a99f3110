/*
 * Dagger factory that returns KeyModule.provide(), which is always true, boxed as a Boolean.
 * create() hands back one shared instance, which is built when InstanceHolder is first accessed.
 */
package com.daltanor.bianca.ui.neuron.startneuron;

import dagger.internal.Factory;

public final class StartNeuronViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StartNeuronViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StartNeuronViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final StartNeuronViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StartNeuronViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
