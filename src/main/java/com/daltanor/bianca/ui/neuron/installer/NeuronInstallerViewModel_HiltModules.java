/*
 * Holds two Hilt modules for NeuronInstallerViewModel: BindsModule maps it to ViewModel, and
 * KeyModule's provide() always returns true.
 */
package com.daltanor.bianca.ui.neuron.installer;

import androidx.lifecycle.ViewModel;

public final class NeuronInstallerViewModel_HiltModules {
  private NeuronInstallerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(NeuronInstallerViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
