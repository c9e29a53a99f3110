/*
 * Fills an M3FirmwareFragment's injected fields from two providers: first the analytics manager
 * through the base fragment's injector, then the controller manager directly. Each injectMembers
 * call asks both providers again, so whether instances are shared depends on their bindings.
 */
package com.daltanor.bianca.m3.settings.firmware;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M3FirmwareFragment_MembersInjector implements MembersInjector<M3FirmwareFragment> {
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public M3FirmwareFragment_MembersInjector(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<M3FirmwareFragment> create(
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    return new M3FirmwareFragment_MembersInjector(analyticsManagerProvider, controllerManagerProvider);
  }

  @Override
  public void injectMembers(M3FirmwareFragment instance) {
    // The base-class field is set first, then this class's own field.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  public static void injectControllerManager(M3FirmwareFragment instance,
      IControllerManager controllerManager) {
    // Writes the field directly, so controllerManager must be visible from this package.
    instance.controllerManager = controllerManager;
  }
}
