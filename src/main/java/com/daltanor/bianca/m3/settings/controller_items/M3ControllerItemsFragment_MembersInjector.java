/*
 * Fills the dependencies of an M3ControllerItemsFragment from two providers: the analytics
 * manager, set through the BaseFragment injector, and the controller manager, written straight
 * into the fragment's field. The constructor and create only store the providers; nothing is
 * fetched until injectMembers, which calls get() once on each per injection, base-class field
 * first.
 */
package com.daltanor.bianca.m3.settings.controller_items;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M3ControllerItemsFragment_MembersInjector implements MembersInjector<M3ControllerItemsFragment> {
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public M3ControllerItemsFragment_MembersInjector(
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<M3ControllerItemsFragment> create(
      Provider<IAnalyticsManager> analyticsManagerProvider, Provider<IControllerManager> controllerManagerProvider) {
    return new M3ControllerItemsFragment_MembersInjector(analyticsManagerProvider, controllerManagerProvider);
  }

  public static void injectControllerManager(M3ControllerItemsFragment instance,
      IControllerManager controllerManager) {
    // Writes the field directly, so controllerManager has to be visible from this package.
    instance.controllerManager = controllerManager;
  }

  @Override
  public void injectMembers(M3ControllerItemsFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
  }
}
