/*
 * Groups two modules for M3HapticOptionViewModel: BindsModule's abstract binds exposes it as a
 * ViewModel, and KeyModule.provide always returns true. Private constructors block instantiation
 * of all three classes.
 */
package com.daltanor.bianca.m3.settings.haptics_option;

import androidx.lifecycle.ViewModel;

public final class M3HapticOptionViewModel_HiltModules {
  private M3HapticOptionViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(M3HapticOptionViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
