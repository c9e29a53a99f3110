/*
 * Sets the color picker activity's controllerManager field from a Provider. It can be used as a
 * MembersInjector instance or through the static injectControllerManager. Each injectMembers call
 * asks the provider again, so whether the same manager is reused depends on that provider.
 */
package com.daltanor.bianca.m3.settings.chroma_config;

import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M3ColorPickerActivity_MembersInjector implements MembersInjector<M3ColorPickerActivity> {
  private final Provider<IControllerManager> controllerManagerProvider;

  public M3ColorPickerActivity_MembersInjector(
      Provider<IControllerManager> controllerManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<M3ColorPickerActivity> create(
      Provider<IControllerManager> controllerManagerProvider) {
    return new M3ColorPickerActivity_MembersInjector(controllerManagerProvider);
  }

  @Override
  public void injectMembers(M3ColorPickerActivity instance) {
    // No null check is made; whatever the provider returns is assigned as it is.
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  public static void injectControllerManager(M3ColorPickerActivity instance,
      IControllerManager controllerManager) {
    // The field is written directly, so controllerManager must be accessible from this package and
    // must not be private.
    instance.controllerManager = controllerManager;
  }
}
