/*
 * Holds two nested modules for PcMoreGamesViewModel, and neither can be instantiated. BindsModule
 * exposes the view model as a ViewModel, and KeyModule supplies a constant true.
 */
package com.daltanor.bianca.ui.pcmoregame;

import androidx.lifecycle.ViewModel;

public final class PcMoreGamesViewModel_HiltModules {
  private PcMoreGamesViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PcMoreGamesViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
