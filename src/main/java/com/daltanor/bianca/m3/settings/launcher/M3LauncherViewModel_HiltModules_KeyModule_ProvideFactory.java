/*
 * Dagger factory over KeyModule.provide, kept as a single lazily loaded instance because it has no
 * dependencies.
 */
package com.daltanor.bianca.m3.settings.launcher;

import dagger.internal.Factory;

public final class M3LauncherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public Boolean get() {
    // Boxes the constant true from KeyModule on every call.
    return provide();
  }

  public static M3LauncherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return M3LauncherViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when create first touches this class, and class loading makes
   * that one-time setup thread-safe.
   */
  public static final class InstanceHolder {
    private static final M3LauncherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new M3LauncherViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
