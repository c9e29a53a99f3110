/*
 * Holds the two Hilt ViewModel modules for ComputersViewModel: BindsModule exposes it as a
 * ViewModel binding, and KeyModule contributes a constant true flag for it.
 */
package com.daltanor.bianca.ui.settings.neuron.computers;

import androidx.lifecycle.ViewModel;

public final class ComputersViewModel_HiltModules {
  private ComputersViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ComputersViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
