/*
 * Fills the four dependency fields of BaseMediaProjectionForegroundService after the service
 * object exists. injectMembers reads a device manager, an unexpected-error handler, a controller
 * manager and a wireless device manager from the stored providers. It assigns each one through its
 * own static inject method. Those methods write the service's fields directly, so the fields must
 * be visible from this package, and each method can also be called alone to set a single field.
 */
package com.daltanor.bianca.mediaprojection;

import com.daltanor.bianca.di.UnexpectedExceptionHandler;
import com.daltanor.bianca.manager.inter.IDeviceManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector implements MembersInjector<BaseMediaProjection.BaseMediaProjectionForegroundService> {
  /**
   * Providers are stored rather than values, so dependencies are resolved at the moment
   * injectMembers runs and not when the injector is created.
   */
  private final Provider<IDeviceManager> deviceManagerProvider;

  private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider;

  public BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector(
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.wirelessDeviceManagerProvider = wirelessDeviceManagerProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers never depend on this concrete class.
   */
  public static MembersInjector<BaseMediaProjection.BaseMediaProjectionForegroundService> create(
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider) {
    return new BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector(deviceManagerProvider, onUnexpectedErrorProvider, controllerManagerProvider, wirelessDeviceManagerProvider);
  }

  @Override
  public void injectMembers(
      BaseMediaProjection.BaseMediaProjectionForegroundService instance) {
    // Fields are assigned in this order: device manager, error handler, controller manager,
    // wireless device manager. If a provider throws, the fields before it are already written and
    // the later ones stay unset.
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectOnUnexpectedError(instance, onUnexpectedErrorProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
    injectWirelessDeviceManager(instance, wirelessDeviceManagerProvider.get());
  }

  public static void injectControllerManager(
      BaseMediaProjection.BaseMediaProjectionForegroundService instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  public static void injectDeviceManager(
      BaseMediaProjection.BaseMediaProjectionForegroundService instance,
      IDeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  @UnexpectedExceptionHandler
  public static void injectOnUnexpectedError(
      BaseMediaProjection.BaseMediaProjectionForegroundService instance,
      CoroutineExceptionHandler onUnexpectedError) {
    // Each inject method is a plain field write with no null check. Calling it again replaces the
    // earlier value.
    instance.onUnexpectedError = onUnexpectedError;
  }

  public static void injectWirelessDeviceManager(
      BaseMediaProjection.BaseMediaProjectionForegroundService instance,
      IWirelessDeviceManager wirelessDeviceManager) {
    instance.wirelessDeviceManager = wirelessDeviceManager;
  }
}
