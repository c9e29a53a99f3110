/*
 * Supplies M3AppearanceViewModel instances through Dagger's Factory interface. Both get and
 * newInstance build a new view model with no arguments, while create returns one shared factory
 * held in a nested class that is loaded only when first used.
 */
package com.daltanor.bianca.m3.settings.appearance;

import dagger.internal.Factory;

public final class M3AppearanceViewModel_Factory implements Factory<M3AppearanceViewModel> {
  @Override
  public M3AppearanceViewModel get() {
    return newInstance();
  }

  public static M3AppearanceViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static M3AppearanceViewModel newInstance() {
    return new M3AppearanceViewModel();
  }

  public static final class InstanceHolder {
    private static final M3AppearanceViewModel_Factory INSTANCE = new M3AppearanceViewModel_Factory();

    private InstanceHolder() {
    }
  }
}
