/*
 * Exposes KeyModule.provide for ControllerOptionsViewModel as a Factory of Boolean. get boxes the
 * true that provide returns, and create always hands back the single instance kept in
 * InstanceHolder.
 */
package com.daltanor.bianca.viewmodel;

import dagger.internal.Factory;

public final class ControllerOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ControllerOptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ControllerOptionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java initializes this nested class only when create first reads INSTANCE, so the one instance
   * is built lazily and only once.
   */
  public static final class InstanceHolder {
    private static final ControllerOptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ControllerOptionsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
