/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean> whose get() always yields true. create
 * hands out one shared instance kept in InstanceHolder, built the first time create() touches that
 * holder class.
 */
package com.daltanor.bianca.ui.landing;

import dagger.internal.Factory;

public final class StreamingStateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true into a Boolean for the Factory contract.
    return provide();
  }

  public static StreamingStateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StreamingStateViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Held in a nested class so the instance is made only when create() first reads it.
     */
    private static final StreamingStateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StreamingStateViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
