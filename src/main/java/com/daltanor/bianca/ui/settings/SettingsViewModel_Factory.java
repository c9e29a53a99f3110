/*
 * Builds SettingsViewModel instances from five providers: an I/O dispatcher, a local config
 * manager, a controller manager, a device manager and a discovery computer repository. create
 * stores the providers in a new factory. get resolves each provider and passes the values to
 * newInstance, which calls the constructor directly. newInstance can be used on its own when the
 * values are already at hand.
 */
package com.daltanor.bianca.ui.settings;

import com.daltanor.bianca.manager.inter.IDeviceManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Named localConfigProvider here, but its value is passed as the constructor's
   * localConfigManager argument.
   */
  private final Provider<ILocalConfigManager> localConfigProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IDeviceManager> deviceManagerProvider;

  private final Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider;

  public SettingsViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ILocalConfigManager> localConfigProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.localConfigProvider = localConfigProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.discoveryComputerRepositoryProvider = discoveryComputerRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Every call reads all five providers in constructor order, dispatcher first and discovery
    // repository last, and returns a new ViewModel; if any provider throws, no ViewModel is built.
    return newInstance(ioDispatcherProvider.get(), localConfigProvider.get(), controllerManagerProvider.get(), deviceManagerProvider.get(), discoveryComputerRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ILocalConfigManager> localConfigProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider) {
    return new SettingsViewModel_Factory(ioDispatcherProvider, localConfigProvider, controllerManagerProvider, deviceManagerProvider, discoveryComputerRepositoryProvider);
  }

  /**
   * The parameter order mirrors the SettingsViewModel constructor, and the values go through
   * unchanged.
   */
  public static SettingsViewModel newInstance(CoroutineDispatcher ioDispatcher,
      ILocalConfigManager localConfigManager, IControllerManager controllerManager,
      IDeviceManager deviceManager,
      IDiscoveryComputerRepository discoveryComputerRepository) {
    return new SettingsViewModel(ioDispatcher, localConfigManager, controllerManager, deviceManager, discoveryComputerRepository);
  }
}
