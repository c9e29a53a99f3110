/*
 * Holds two nested modules for RecoveryViewModel, neither instantiable from outside: one binds it
 * as a ViewModel and one provides a boolean.
 */
package com.daltanor.bianca.ui.recovery;

import androidx.lifecycle.ViewModel;

public final class RecoveryViewModel_HiltModules {
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RecoveryViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  private RecoveryViewModel_HiltModules() {
  }
}
