/*
 * Sets RecoveryActivity's controllerManager field from a provider; injectMembers asks the provider
 * for a value on each call and passes it to the static setter.
 */
package com.daltanor.bianca.ui.recovery;

import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecoveryActivity_MembersInjector implements MembersInjector<RecoveryActivity> {
  private final Provider<IControllerManager> controllerManagerProvider;

  public RecoveryActivity_MembersInjector(
      Provider<IControllerManager> controllerManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<RecoveryActivity> create(
      Provider<IControllerManager> controllerManagerProvider) {
    return new RecoveryActivity_MembersInjector(controllerManagerProvider);
  }

  @Override
  public void injectMembers(RecoveryActivity instance) {
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  public static void injectControllerManager(RecoveryActivity instance,
      IControllerManager controllerManager) {
    // This is a direct field write, so the field must be visible within this package, and the
    // value is stored as given, null included.
    instance.controllerManager = controllerManager;
  }
}
