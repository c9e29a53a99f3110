/*
 * Holds two Hilt module shapes for ColorPickerViewModel: BindsModule maps the view model to the
 * ViewModel type, and KeyModule supplies a constant true marker.
 */
package com.daltanor.bianca.ui.settings.chroma;

import androidx.lifecycle.ViewModel;

public final class ColorPickerViewModel_HiltModules {
  private ColorPickerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ColorPickerViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
