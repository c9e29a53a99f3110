/*
 * Holds two modules for ButtonRemappingViewModel that cannot be instantiated: KeyModule supplies a
 * constant true flag, and BindsModule declares the view model's binding as a ViewModel.
 */
package com.daltanor.bianca.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ButtonRemappingViewModel_HiltModules {
  private ButtonRemappingViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ButtonRemappingViewModel vm);
  }
}
