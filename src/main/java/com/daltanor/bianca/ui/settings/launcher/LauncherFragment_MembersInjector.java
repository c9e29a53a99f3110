/*
 * Fills a LauncherFragment's injectable fields from two Providers. The analytics manager goes
 * through the BaseFragment injector, and the local config manager is assigned straight to the
 * fragment's field. Both values are fetched from their providers on every injectMembers call.
 */
package com.daltanor.bianca.ui.settings.launcher;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LauncherFragment_MembersInjector implements MembersInjector<LauncherFragment> {
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<ILocalConfigManager> localConfigProvider;

  public LauncherFragment_MembersInjector(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<ILocalConfigManager> localConfigProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.localConfigProvider = localConfigProvider;
  }

  public static MembersInjector<LauncherFragment> create(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<ILocalConfigManager> localConfigProvider) {
    return new LauncherFragment_MembersInjector(analyticsManagerProvider, localConfigProvider);
  }

  @Override
  public void injectMembers(LauncherFragment instance) {
    // BaseFragment owns the analytics field, so its injector sets it; this class adds only the
    // local config field.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectLocalConfig(instance, localConfigProvider.get());
  }

  /**
   * A direct field write, so localConfig cannot be private in LauncherFragment; being static, it
   * can be called without an injector instance.
   */
  public static void injectLocalConfig(LauncherFragment instance,
      ILocalConfigManager localConfig) {
    instance.localConfig = localConfig;
  }
}
