/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, so get() boxes the constant true.
 * Because the factory holds no state, create hands out one shared instance kept in a lazily
 * initialized holder class.
 */
package com.daltanor.bianca.m3.settings.submit_texts;

import dagger.internal.Factory;

public final class M3FeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static M3FeedbackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return M3FeedbackViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final M3FeedbackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new M3FeedbackViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
