/*
 * Fills the single controller manager field of an M3TriggerOptionsActivity, asking the Provider
 * for a value on each injectMembers call; the static injectControllerManager lets the component
 * assign it without an instance of this class.
 */
package com.daltanor.bianca.m3.settings.trigger_option;

import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M3TriggerOptionsActivity_MembersInjector implements MembersInjector<M3TriggerOptionsActivity> {
  private final Provider<IControllerManager> controllerManagerProvider;

  public M3TriggerOptionsActivity_MembersInjector(
      Provider<IControllerManager> controllerManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<M3TriggerOptionsActivity> create(
      Provider<IControllerManager> controllerManagerProvider) {
    return new M3TriggerOptionsActivity_MembersInjector(controllerManagerProvider);
  }

  @Override
  public void injectMembers(M3TriggerOptionsActivity instance) {
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  public static void injectControllerManager(M3TriggerOptionsActivity instance,
      IControllerManager controllerManager) {
    // Direct field write, so the field must be at least package-visible in the activity.
    instance.controllerManager = controllerManager;
  }
}
