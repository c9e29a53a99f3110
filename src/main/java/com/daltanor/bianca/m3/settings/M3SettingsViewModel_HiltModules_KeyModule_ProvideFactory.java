/*
 * Supplies the constant true from KeyModule.provide() as a Factory<Boolean>. The factory has no
 * state, so create() hands back one shared instance instead of allocating.
 */
package com.daltanor.bianca.m3.settings;

import dagger.internal.Factory;

public final class M3SettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static M3SettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return M3SettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays building INSTANCE until create() first touches it. Java class
   * initialization then runs exactly once.
   */
  public static final class InstanceHolder {
    private static final M3SettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new M3SettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
