/*
 * Holds the two Hilt module shapes for M3LauncherViewModel: BindsModule binds it as a ViewModel,
 * and KeyModule supplies a constant. Private constructors stop instantiation.
 */
package com.daltanor.bianca.m3.settings.launcher;

import androidx.lifecycle.ViewModel;

public final class M3LauncherViewModel_HiltModules {
  private M3LauncherViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(M3LauncherViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Constant true, independent of any input.
     */
    public static boolean provide() {
      return true;
    }
  }
}
