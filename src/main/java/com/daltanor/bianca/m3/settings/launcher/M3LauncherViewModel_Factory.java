/*
 * Dagger factory that builds M3LauncherViewModel from a provider of ILocalConfigManager.
 */
package com.daltanor.bianca.m3.settings.launcher;

import com.daltanor.bianca.manager.inter.ILocalConfigManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class M3LauncherViewModel_Factory implements Factory {
  private final Provider<ILocalConfigManager> localConfigProvider;

  public M3LauncherViewModel_Factory(Provider<ILocalConfigManager> localConfigProvider) {
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public M3LauncherViewModel get() {
    return newInstance(localConfigProvider.get());
  }

  public static M3LauncherViewModel_Factory create(Provider<ILocalConfigManager> localConfigProvider) {
    return new M3LauncherViewModel_Factory(localConfigProvider);
  }

  /**
   * Static path for building the view model when a config is already at hand, skipping the
   * provider.
   */
  public static M3LauncherViewModel newInstance(ILocalConfigManager localConfig) {
    return new M3LauncherViewModel(localConfig);
  }
}
