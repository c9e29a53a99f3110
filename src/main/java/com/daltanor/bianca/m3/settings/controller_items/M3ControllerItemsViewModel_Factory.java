/*
 * Builds M3ControllerItemsViewModel with no dependencies: get and newInstance each return a new
 * view model, while create returns one shared factory.
 */
package com.daltanor.bianca.m3.settings.controller_items;

import dagger.internal.Factory;

public final class M3ControllerItemsViewModel_Factory implements Factory<M3ControllerItemsViewModel> {
  @Override
  public M3ControllerItemsViewModel get() {
    return newInstance();
  }

  public static M3ControllerItemsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static M3ControllerItemsViewModel newInstance() {
    return new M3ControllerItemsViewModel();
  }

  public static final class InstanceHolder {
    /**
     * The holder class is initialized only on the first create() call, giving one lazily built
     * factory without explicit locking.
     */
    private static final M3ControllerItemsViewModel_Factory INSTANCE = new M3ControllerItemsViewModel_Factory();

    private InstanceHolder() {
    }
  }
}
