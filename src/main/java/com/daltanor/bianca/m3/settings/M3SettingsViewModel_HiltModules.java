/*
 * Groups two modules for M3SettingsViewModel: BindsModule exposes it as a ViewModel, and KeyModule
 * supplies a constant true. Both have private constructors.
 */
package com.daltanor.bianca.m3.settings;

import androidx.lifecycle.ViewModel;

public final class M3SettingsViewModel_HiltModules {
  private M3SettingsViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(M3SettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
