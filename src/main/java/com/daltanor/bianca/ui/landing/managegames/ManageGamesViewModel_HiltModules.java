/*
 * Holds two Hilt module shells for ManageGamesViewModel: BindsModule declares it as a ViewModel
 * binding, and KeyModule supplies true as its key entry.
 */
package com.daltanor.bianca.ui.landing.managegames;

import androidx.lifecycle.ViewModel;

public final class ManageGamesViewModel_HiltModules {
  private ManageGamesViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ManageGamesViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true on every call.
     */
    public static boolean provide() {
      return true;
    }
  }
}
