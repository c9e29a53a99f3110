/*
 * Exposes GameScreenShotViewModel_HiltModules.KeyModule.provide as a Factory of Boolean, shared
 * through a single lazily created instance.
 */
package com.daltanor.bianca.ui.screenshot;

import dagger.internal.Factory;

public final class GameScreenShotViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true returned by provide into a Boolean.
    return provide();
  }

  public static GameScreenShotViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GameScreenShotViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final GameScreenShotViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameScreenShotViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
