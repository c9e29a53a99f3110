/*
 * Supplies an IDeviceManager by fetching the controller manager and the wireless device manager
 * from their Providers on each get(). It passes them to AppModule.provideRazerDeviceManager. The
 * static method makes the AppModule call and rejects a null result.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.manager.inter.IDeviceManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRazerDeviceManagerFactory implements Factory<IDeviceManager> {
  private final Provider<IControllerManager> controllerManagerProvider;

  /**
   * Holds the IWirelessDeviceManager dependency, which is passed as the second argument after the
   * controller manager.
   */
  private final Provider<IWirelessDeviceManager> estherManagerProvider;

  public AppModule_ProvideRazerDeviceManagerFactory(Provider<IControllerManager> controllerManagerProvider,
      Provider<IWirelessDeviceManager> estherManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
    this.estherManagerProvider = estherManagerProvider;
  }

  @Override
  public IDeviceManager get() {
    // Both Providers are asked again on every call.
    return provideRazerDeviceManager(controllerManagerProvider.get(), estherManagerProvider.get());
  }

  public static AppModule_ProvideRazerDeviceManagerFactory create(
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IWirelessDeviceManager> estherManagerProvider) {
    return new AppModule_ProvideRazerDeviceManagerFactory(controllerManagerProvider, estherManagerProvider);
  }

  public static IDeviceManager provideRazerDeviceManager(IControllerManager controllerManager,
      IWirelessDeviceManager estherManager) {
    IDeviceManager deviceManager = AppModule.INSTANCE.provideRazerDeviceManager(controllerManager, estherManager);
    // Throws a NullPointerException if AppModule returned null, so get() never returns null.
    Preconditions.checkNotNullFromProvides(deviceManager);
    return deviceManager;
  }
}
