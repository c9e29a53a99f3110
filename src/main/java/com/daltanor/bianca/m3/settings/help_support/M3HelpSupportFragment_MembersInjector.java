/*
 * Dagger members injector for M3HelpSupportFragment: it holds one provider for each injected
 * field, and injectMembers takes a value from each provider and writes it into the fragment.
 */
package com.daltanor.bianca.m3.settings.help_support;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M3HelpSupportFragment_MembersInjector implements MembersInjector<M3HelpSupportFragment> {
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public M3HelpSupportFragment_MembersInjector(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<M3HelpSupportFragment> create(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    return new M3HelpSupportFragment_MembersInjector(analyticsManagerProvider, controllerManagerProvider);
  }

  @Override
  public void injectMembers(M3HelpSupportFragment instance) {
    // The analytics manager is a BaseFragment field, so its setter lives in
    // BaseFragment_MembersInjector; the base-class field is set before this class's own field.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  /**
   * Static so callers can set the field directly; it writes the package-visible controllerManager
   * field with no null check.
   */
  public static void injectControllerManager(M3HelpSupportFragment instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }
}
