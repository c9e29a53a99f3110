/*
 * Dagger factory for the ColorPickerViewModel KeyModule's boolean, which is always true. The
 * factory holds no state, so create() returns one shared instance kept in a nested holder class,
 * and that instance is built on first access.
 */
package com.daltanor.bianca.ui.settings.chroma;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ColorPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ColorPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ColorPickerViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final ColorPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ColorPickerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
