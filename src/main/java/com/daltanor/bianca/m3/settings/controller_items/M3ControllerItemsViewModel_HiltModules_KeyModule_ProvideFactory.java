/*
 * Exposes KeyModule.provide as a Factory of Boolean: get boxes the true returned by provide, and
 * create hands out one shared instance held in a holder class that is initialized on first use.
 */
package com.daltanor.bianca.m3.settings.controller_items;

import dagger.internal.Factory;

public final class M3ControllerItemsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result, so each call yields Boolean.TRUE.
    return provide();
  }

  public static M3ControllerItemsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return M3ControllerItemsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final M3ControllerItemsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new M3ControllerItemsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
