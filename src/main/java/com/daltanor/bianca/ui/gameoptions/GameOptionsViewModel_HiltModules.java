/*
 * Holds two nested holders that cannot be instantiated: BindsModule declares GameOptionsViewModel
 * as a ViewModel binding, and KeyModule supplies a constant true.
 */
package com.daltanor.bianca.ui.gameoptions;

import androidx.lifecycle.ViewModel;

public final class GameOptionsViewModel_HiltModules {
  private GameOptionsViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(GameOptionsViewModel gameOptionsViewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
