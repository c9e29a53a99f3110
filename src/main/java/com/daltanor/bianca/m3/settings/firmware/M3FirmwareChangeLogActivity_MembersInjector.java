/*
 * Sets the activity's controller manager. injectMembers takes one manager from the provider per
 * call and writes it through the static injectControllerManager, which a caller can also use with
 * a manager of its own.
 */
package com.daltanor.bianca.m3.settings.firmware;

import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills only the controller manager field of the firmware changelog activity.
 */
public final class M3FirmwareChangeLogActivity_MembersInjector implements MembersInjector<M3FirmwareChangeLogActivity> {
  /**
   * Queried once per injectMembers call; whether that yields a shared or a new manager depends on
   * the provider.
   */
  private final Provider<IControllerManager> controllerManagerProvider;

  public M3FirmwareChangeLogActivity_MembersInjector(
      Provider<IControllerManager> controllerManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static MembersInjector<M3FirmwareChangeLogActivity> create(
      Provider<IControllerManager> controllerManagerProvider) {
    return new M3FirmwareChangeLogActivity_MembersInjector(controllerManagerProvider);
  }

  @Override
  public void injectMembers(M3FirmwareChangeLogActivity instance) {
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  /**
   * Direct field write, so controllerManager must not be private.
   */
  public static void injectControllerManager(M3FirmwareChangeLogActivity instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }
}
