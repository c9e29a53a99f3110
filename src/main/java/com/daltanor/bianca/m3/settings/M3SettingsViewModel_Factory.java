/*
 * Builds M3SettingsViewModel from six dependencies held as providers. create() only wraps the
 * providers. get() resolves each one at call time and hands the values to newInstance, which calls
 * the constructor with them in a fixed order. Every get() constructs a new view model, and this
 * class keeps no instance.
 */
package com.daltanor.bianca.m3.settings;

import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.services.EstherDeviceConnectionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class M3SettingsViewModel_Factory implements Factory<M3SettingsViewModel> {
  /**
   * Providers are stored instead of instances, so nothing is resolved until get(), and each get()
   * takes whatever its provider returns at that moment.
   */
  private final Provider<ILocalConfigManager> localConfigProvider;

  private final Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<EstherDeviceConnectionHelper> estherConnectionHelperProvider;

  private final Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  /**
   * Parameter order must match create(). get() passes the resolved values to newInstance in the
   * same order.
   */
  public M3SettingsViewModel_Factory(Provider<ILocalConfigManager> localConfigProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<EstherDeviceConnectionHelper> estherConnectionHelperProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      Provider<IRazerIdManager> razerIdManagerProvider) {
    this.localConfigProvider = localConfigProvider;
    this.wirelessDeviceManagerProvider = wirelessDeviceManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.estherConnectionHelperProvider = estherConnectionHelperProvider;
    this.discoveryComputerRepositoryProvider = discoveryComputerRepositoryProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
  }

  @Override
  public M3SettingsViewModel get() {
    // All six providers are resolved left to right before construction. If one throws, no view
    // model is built and the providers after it are never called.
    return newInstance(localConfigProvider.get(), wirelessDeviceManagerProvider.get(), controllerManagerProvider.get(), estherConnectionHelperProvider.get(), discoveryComputerRepositoryProvider.get(), razerIdManagerProvider.get());
  }

  public static M3SettingsViewModel_Factory create(
      Provider<ILocalConfigManager> localConfigProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<EstherDeviceConnectionHelper> estherConnectionHelperProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      Provider<IRazerIdManager> razerIdManagerProvider) {
    // No null checks are made here. A null provider fails only later, when get() dereferences it.
    return new M3SettingsViewModel_Factory(localConfigProvider, wirelessDeviceManagerProvider, controllerManagerProvider, estherConnectionHelperProvider, discoveryComputerRepositoryProvider, razerIdManagerProvider);
  }

  public static M3SettingsViewModel newInstance(ILocalConfigManager localConfig,
      IWirelessDeviceManager wirelessDeviceManager, IControllerManager controllerManager,
      EstherDeviceConnectionHelper estherConnectionHelper,
      IDiscoveryComputerRepository discoveryComputerRepository, IRazerIdManager razerIdManager) {
    // Argument order mirrors the M3SettingsViewModel constructor. This lets callers build the view
    // model from instances they already hold, bypassing the providers.
    return new M3SettingsViewModel(localConfig, wirelessDeviceManager, controllerManager, estherConnectionHelper, discoveryComputerRepository, razerIdManager);
  }
}
