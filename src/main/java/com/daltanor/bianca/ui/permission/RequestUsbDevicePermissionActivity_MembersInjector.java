/*
 * Fills RequestUsbDevicePermissionActivity's two injected fields. injectMembers takes one value
 * from each provider and hands it to a static setter that assigns the field directly. The setters
 * can also be called on their own with ready values.
 */
package com.daltanor.bianca.ui.permission;

import com.daltanor.bianca.di.UnexpectedExceptionHandler;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class RequestUsbDevicePermissionActivity_MembersInjector implements MembersInjector<RequestUsbDevicePermissionActivity> {
  private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public RequestUsbDevicePermissionActivity_MembersInjector(
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<RequestUsbDevicePermissionActivity> create(
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    return new RequestUsbDevicePermissionActivity_MembersInjector(onUnexpectedErrorProvider, controllerManagerProvider);
  }

  @Override
  public void injectMembers(RequestUsbDevicePermissionActivity instance) {
    // The exception handler is fetched and set before the controller manager. If the first
    // provider throws, neither field is written.
    injectOnUnexpectedError(instance, onUnexpectedErrorProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  @UnexpectedExceptionHandler
  public static void injectOnUnexpectedError(RequestUsbDevicePermissionActivity instance,
      CoroutineExceptionHandler onUnexpectedError) {
    // A direct field write, so onUnexpectedError must stay non-private and visible to this
    // package.
    instance.onUnexpectedError = onUnexpectedError;
  }

  public static void injectControllerManager(RequestUsbDevicePermissionActivity instance,
      IControllerManager controllerManager) {
    // The same rule holds for controllerManager: it must be a non-private field visible to this
    // package.
    instance.controllerManager = controllerManager;
  }
}
