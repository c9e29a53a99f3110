/*
 * Holds two nested modules: BindsModule declares an abstract method taking a LandingViewModel as a
 * ViewModel, and KeyModule.provide always returns true. Private constructors stop any of them
 * being instantiated.
 */
package com.daltanor.bianca.ui.landing;

import androidx.lifecycle.ViewModel;

public final class LandingViewModel_HiltModules {
  private LandingViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LandingViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
