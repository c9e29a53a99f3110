/*
 * Two nested modules for GameScreenShotViewModel: BindsModule declares it as a ViewModel binding,
 * and KeyModule's provide always returns true.
 */
package com.daltanor.bianca.ui.screenshot;

import androidx.lifecycle.ViewModel;

public final class GameScreenShotViewModel_HiltModules {
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(GameScreenShotViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  private GameScreenShotViewModel_HiltModules() {
  }
}
