/*
 * Exposes KeyModule's constant flag as a Dagger Factory, with get() and the static provide() both
 * delegating to KeyModule.provide() and returning true.
 */
package com.daltanor.bianca.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ButtonRemappingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ButtonRemappingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ButtonRemappingViewModel_HiltModules.KeyModule.provide();
  }

  // The shared instance is built only when create() first touches this holder, and JVM class
  // initialisation ensures it is created once.
  public static final class InstanceHolder {
    private static final ButtonRemappingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ButtonRemappingViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
