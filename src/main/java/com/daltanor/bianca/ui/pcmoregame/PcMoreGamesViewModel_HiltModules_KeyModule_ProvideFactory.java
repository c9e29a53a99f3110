/*
 * Supplies the constant true from the view model's key module through a Dagger factory, and every
 * caller shares one factory instance.
 */
package com.daltanor.bianca.ui.pcmoregame;

import dagger.internal.Factory;

public final class PcMoreGamesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PcMoreGamesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PcMoreGamesViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first touched, in create(), so the shared factory needs no
     * locking.
     */
    private static final PcMoreGamesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PcMoreGamesViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
