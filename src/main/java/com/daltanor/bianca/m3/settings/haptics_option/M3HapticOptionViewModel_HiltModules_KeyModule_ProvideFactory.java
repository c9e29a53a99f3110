/*
 * Supplies the Boolean from M3HapticOptionViewModel_HiltModules.KeyModule.provide, which is always
 * true; get boxes that value on each call.
 */
package com.daltanor.bianca.m3.settings.haptics_option;

import dagger.internal.Factory;

public final class M3HapticOptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static M3HapticOptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The single instance lives in InstanceHolder, so it is created on the first create call and
    // shared by every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return M3HapticOptionViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final M3HapticOptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new M3HapticOptionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
