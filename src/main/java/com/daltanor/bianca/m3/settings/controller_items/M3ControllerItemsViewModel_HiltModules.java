/*
 * Holds two nested classes for M3ControllerItemsViewModel: BindsModule declares the view model as
 * a ViewModel through an abstract binds method, and KeyModule.provide returns true on every call.
 */
package com.daltanor.bianca.m3.settings.controller_items;

import androidx.lifecycle.ViewModel;

public final class M3ControllerItemsViewModel_HiltModules {
  private M3ControllerItemsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(M3ControllerItemsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
