package com.daltanor.bianca.m3.settings.appearance;

import androidx.lifecycle.ViewModel;

/**
 * Holds two nested module types for the appearance view model. BindsModule declares an abstract
 * binding from the view model to ViewModel, and KeyModule's provide always returns true.
 */
public final class M3AppearanceViewModel_HiltModules {
  private M3AppearanceViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(M3AppearanceViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
