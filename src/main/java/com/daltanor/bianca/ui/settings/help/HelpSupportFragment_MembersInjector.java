/*
 * Fills a HelpSupportFragment's injectable fields from two Providers. The analytics manager is set
 * through the shared BaseFragment injector, and the controller manager is written straight to the
 * fragment's field. Only providers are stored, so each injectMembers call asks both of them again
 * for a value.
 */
package com.daltanor.bianca.ui.settings.help;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpSupportFragment_MembersInjector implements MembersInjector<HelpSupportFragment> {
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public HelpSupportFragment_MembersInjector(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<HelpSupportFragment> create(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    return new HelpSupportFragment_MembersInjector(analyticsManagerProvider, controllerManagerProvider);
  }

  @Override
  public void injectMembers(HelpSupportFragment instance) {
    // The analytics field belongs to BaseFragment, so its own injector sets it; only the
    // controller manager is handled by this class.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  /**
   * Static, so it needs no injector instance. It writes the field directly, which means
   * controllerManager cannot be private in HelpSupportFragment.
   */
  public static void injectControllerManager(HelpSupportFragment instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }
}
