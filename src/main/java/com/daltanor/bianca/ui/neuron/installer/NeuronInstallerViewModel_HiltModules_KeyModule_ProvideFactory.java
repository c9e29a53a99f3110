/*
 * Dagger factory that exposes KeyModule.provide(), which always returns true, as a boxed Boolean.
 * create() returns one shared instance, which is built when InstanceHolder is first accessed.
 */
package com.daltanor.bianca.ui.neuron.installer;

import dagger.internal.Factory;

public final class NeuronInstallerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NeuronInstallerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NeuronInstallerViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final NeuronInstallerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NeuronInstallerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
