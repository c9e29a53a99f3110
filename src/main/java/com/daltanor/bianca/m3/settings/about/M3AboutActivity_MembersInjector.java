/*
 * Assigns the controllerManager and localConfig fields of an M3AboutActivity. injectMembers
 * resolves both providers and writes the fields in that order. The static inject methods let a
 * component assign instances it already holds.
 */
package com.daltanor.bianca.m3.settings.about;

import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M3AboutActivity_MembersInjector implements MembersInjector<M3AboutActivity> {
  /**
   * Both dependencies are kept as providers, so neither is fetched until injectMembers runs.
   */
  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<ILocalConfigManager> localConfigProvider;

  public M3AboutActivity_MembersInjector(Provider<IControllerManager> controllerManagerProvider,
      Provider<ILocalConfigManager> localConfigProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
    this.localConfigProvider = localConfigProvider;
  }

  public static MembersInjector<M3AboutActivity> create(Provider<IControllerManager> controllerManagerProvider,
      Provider<ILocalConfigManager> localConfigProvider) {
    return new M3AboutActivity_MembersInjector(controllerManagerProvider, localConfigProvider);
  }

  @Override
  public void injectMembers(M3AboutActivity instance) {
    // The controller manager is written first. If the local config provider then throws,
    // controllerManager is already set while localConfig keeps its prior value.
    injectControllerManager(instance, controllerManagerProvider.get());
    injectLocalConfig(instance, localConfigProvider.get());
  }

  public static void injectControllerManager(M3AboutActivity instance,
      IControllerManager controllerManager) {
    // These direct writes require both fields to stay non-private and reachable from this package.
    instance.controllerManager = controllerManager;
  }

  public static void injectLocalConfig(M3AboutActivity instance, ILocalConfigManager localConfig) {
    instance.localConfig = localConfig;
  }
}
