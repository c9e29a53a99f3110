/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean, so get boxes the constant true that
 * provide returns. Rather than allocating a new factory on each call, create hands back one shared
 * instance kept in the nested holder class.
 */
package com.daltanor.bianca.m3.settings.appearance;

import dagger.internal.Factory;

public final class M3AppearanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static M3AppearanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return M3AppearanceViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final M3AppearanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new M3AppearanceViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
