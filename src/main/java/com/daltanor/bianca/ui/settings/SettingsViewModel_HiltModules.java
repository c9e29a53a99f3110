/*
 * Holds two nested modules for SettingsViewModel that cannot be instantiated from outside:
 * BindsModule binds it as a ViewModel and KeyModule's provide returns true.
 */
package com.daltanor.bianca.ui.settings;

import androidx.lifecycle.ViewModel;

public final class SettingsViewModel_HiltModules {
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  private SettingsViewModel_HiltModules() {
  }
}
