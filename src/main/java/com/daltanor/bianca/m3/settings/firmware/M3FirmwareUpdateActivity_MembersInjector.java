/*
 * Gives M3FirmwareUpdateActivity its controller manager. The constructor or create stores one
 * provider, and injectMembers fetches from it and sets the field through injectControllerManager.
 * Unlike the fragment injectors here, no analytics manager is set.
 */
package com.daltanor.bianca.m3.settings.firmware;

import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M3FirmwareUpdateActivity_MembersInjector implements MembersInjector<M3FirmwareUpdateActivity> {
  private final Provider<IControllerManager> controllerManagerProvider;

  public M3FirmwareUpdateActivity_MembersInjector(
      Provider<IControllerManager> controllerManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<M3FirmwareUpdateActivity> create(
      Provider<IControllerManager> controllerManagerProvider) {
    return new M3FirmwareUpdateActivity_MembersInjector(controllerManagerProvider);
  }

  @Override
  public void injectMembers(M3FirmwareUpdateActivity instance) {
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  /**
   * A plain field write on the activity; the value, null included, is stored unchanged.
   */
  public static void injectControllerManager(M3FirmwareUpdateActivity instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }
}
