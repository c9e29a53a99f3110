/*
 * Exposes the constant true from KeyModule as a Dagger Factory. create() returns one shared
 * instance held in InstanceHolder, and get() boxes the same value on each call.
 */
package com.daltanor.bianca.ui.gameoptions;

import dagger.internal.Factory;

public final class GameOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  public static GameOptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return GameOptionsViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GameOptionsViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  public static final class InstanceHolder {
    /**
     * The JVM initializes this once, on first access to InstanceHolder, and does so thread-safely.
     */
    private static final GameOptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameOptionsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
