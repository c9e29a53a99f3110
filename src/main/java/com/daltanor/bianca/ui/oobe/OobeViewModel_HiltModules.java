/*
 * Groups two holders for OobeViewModel: BindsModule exposes it as a ViewModel binding, and
 * KeyModule's provide returns true as its key entry.
 */
package com.daltanor.bianca.ui.oobe;

import androidx.lifecycle.ViewModel;

public final class OobeViewModel_HiltModules {
  private OobeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(OobeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
