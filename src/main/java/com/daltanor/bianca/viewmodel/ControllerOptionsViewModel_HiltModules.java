/*
 * Holds wiring for ControllerOptionsViewModel: BindsModule declares an abstract method taking the
 * view model and returning it as a ViewModel, and KeyModule.provide always returns true.
 */
package com.daltanor.bianca.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ControllerOptionsViewModel_HiltModules {
  private ControllerOptionsViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(
        ControllerOptionsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static boolean provide() {
      return true;
    }
  }
}
