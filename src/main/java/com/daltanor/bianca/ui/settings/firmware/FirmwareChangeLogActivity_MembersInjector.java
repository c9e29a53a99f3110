/*
 * Copies an IControllerManager from a provider into a FirmwareChangeLogActivity. The constructor
 * and create only store the provider, and the value is looked up when injectMembers runs, which
 * hands it to the static setter.
 */
package com.daltanor.bianca.ui.settings.firmware;

import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirmwareChangeLogActivity_MembersInjector implements MembersInjector<FirmwareChangeLogActivity> {
  private final Provider<IControllerManager> controllerManagerProvider;

  public FirmwareChangeLogActivity_MembersInjector(
      Provider<IControllerManager> controllerManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<FirmwareChangeLogActivity> create(
      Provider<IControllerManager> controllerManagerProvider) {
    return new FirmwareChangeLogActivity_MembersInjector(controllerManagerProvider);
  }

  @Override
  public void injectMembers(FirmwareChangeLogActivity instance) {
    // Provider.get runs on every injection, so the provider's scope decides whether activities
    // share one manager.
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  public static void injectControllerManager(FirmwareChangeLogActivity instance,
      IControllerManager controllerManager) {
    // Assigns the field directly, so controllerManager must stay visible to this package.
    instance.controllerManager = controllerManager;
  }
}
