/*
 * Fills PermissionActivity's controllerManager field. injectMembers takes a value from the
 * provider on each call and passes it to the static setter.
 */
package com.daltanor.bianca.ui.permission;

import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionActivity_MembersInjector implements MembersInjector<PermissionActivity> {
  private final Provider<IControllerManager> controllerManagerProvider;

  public PermissionActivity_MembersInjector(
      Provider<IControllerManager> controllerManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<PermissionActivity> create(
      Provider<IControllerManager> controllerManagerProvider) {
    return new PermissionActivity_MembersInjector(controllerManagerProvider);
  }

  @Override
  public void injectMembers(PermissionActivity instance) {
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  /**
   * Writes the field directly, so controllerManager must stay non-private and reachable from this
   * package. The static form lets callers inject a value without a provider.
   */
  public static void injectControllerManager(PermissionActivity instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }
}
