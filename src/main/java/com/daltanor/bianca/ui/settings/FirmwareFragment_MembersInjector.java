/*
 * Fills a FirmwareFragment's injected fields from two providers: the analytics manager declared on
 * BaseFragment and the fragment's own controller manager.
 */
package com.daltanor.bianca.ui.settings;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirmwareFragment_MembersInjector implements MembersInjector<FirmwareFragment> {
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public FirmwareFragment_MembersInjector(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<FirmwareFragment> create(
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    return new FirmwareFragment_MembersInjector(analyticsManagerProvider, controllerManagerProvider);
  }

  @Override
  public void injectMembers(FirmwareFragment instance) {
    // The base-class field is set first, through BaseFragment's own setter, then this class's
    // field; each provider is asked again on every injectMembers call.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  public static void injectControllerManager(FirmwareFragment instance,
      IControllerManager controllerManager) {
    // This is a plain field write, so the field must be reachable from this package, and a null
    // from the provider is stored as is.
    instance.controllerManager = controllerManager;
  }
}
