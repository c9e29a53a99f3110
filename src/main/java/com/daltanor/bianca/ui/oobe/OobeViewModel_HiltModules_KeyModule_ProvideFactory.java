/*
 * Supplies the Boolean from OobeViewModel_HiltModules.KeyModule.provide, which always returns
 * true, through a Dagger Factory.
 */
package com.daltanor.bianca.ui.oobe;

import dagger.internal.Factory;

public final class OobeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OobeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OobeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the single instance is built when this nested class is first loaded, so create()
   * returns that same object every time without locking.
   */
  public static final class InstanceHolder {
    private static final OobeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OobeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
