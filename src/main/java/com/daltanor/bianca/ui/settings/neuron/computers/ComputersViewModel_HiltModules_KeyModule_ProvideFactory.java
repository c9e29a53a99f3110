/*
 * Supplies KeyModule's constant true as a Factory<Boolean>. It has no state, so create hands out
 * one shared instance instead of building a new factory.
 */
package com.daltanor.bianca.ui.settings.neuron.computers;

import dagger.internal.Factory;

public final class ComputersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ComputersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ComputersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building INSTANCE until create first touches this class, and class
   * initialization makes sure that happens only once.
   */
  public static final class InstanceHolder {
    private static final ComputersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ComputersViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
