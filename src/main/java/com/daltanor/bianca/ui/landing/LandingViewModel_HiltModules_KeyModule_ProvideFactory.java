/*
 * Serves KeyModule.provide through a factory: get() boxes the true it returns, and create hands
 * back one shared instance that InstanceHolder builds when that holder class is first loaded.
 */
package com.daltanor.bianca.ui.landing;

import dagger.internal.Factory;

public final class LandingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LandingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LandingViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final LandingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LandingViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
