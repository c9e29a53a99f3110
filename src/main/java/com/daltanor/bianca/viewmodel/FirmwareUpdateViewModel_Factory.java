/*
 * Builds FirmwareUpdateViewModel objects for dependency injection. The constructor stores four
 * providers: release notes, remote device resources, controller manager and an IO dispatcher. Each
 * get resolves all four and passes them to newInstance, which is the only place the view model
 * constructor is called. create is a static shortcut to the constructor.
 */
package com.daltanor.bianca.viewmodel;

import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.repository.FirmwareReleaseNoteRepository;
import com.daltanor.bianca.repository.RemoteDeviceResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FirmwareUpdateViewModel_Factory implements Factory<FirmwareUpdateViewModel> {
  private final Provider<FirmwareReleaseNoteRepository> releaseNoteRepositoryProvider;

  private final Provider<RemoteDeviceResourcesRepository> remoteDeviceResourcesRepositoryProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Providers are only stored here and none is called, so nothing is resolved until the first get.
   */
  public FirmwareUpdateViewModel_Factory(
      Provider<FirmwareReleaseNoteRepository> releaseNoteRepositoryProvider,
      Provider<RemoteDeviceResourcesRepository> remoteDeviceResourcesRepositoryProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.releaseNoteRepositoryProvider = releaseNoteRepositoryProvider;
    this.remoteDeviceResourcesRepositoryProvider = remoteDeviceResourcesRepositoryProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public FirmwareUpdateViewModel get() {
    // Each get asks every provider once, in the order the view model constructor takes them:
    // release notes, remote resources, controller manager, dispatcher. A new view model is built
    // on every call.
    return newInstance(releaseNoteRepositoryProvider.get(), remoteDeviceResourcesRepositoryProvider.get(), controllerManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static FirmwareUpdateViewModel_Factory create(
      Provider<FirmwareReleaseNoteRepository> releaseNoteRepositoryProvider,
      Provider<RemoteDeviceResourcesRepository> remoteDeviceResourcesRepositoryProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new FirmwareUpdateViewModel_Factory(releaseNoteRepositoryProvider, remoteDeviceResourcesRepositoryProvider, controllerManagerProvider, ioDispatcherProvider);
  }

  /**
   * If the view model constructor's parameters change, this signature must change with them, and
   * so must the arguments built in get and the providers passed to create and the constructor.
   */
  public static FirmwareUpdateViewModel newInstance(
      FirmwareReleaseNoteRepository releaseNoteRepository,
      RemoteDeviceResourcesRepository remoteDeviceResourcesRepository,
      IControllerManager controllerManager, CoroutineDispatcher ioDispatcher) {
    return new FirmwareUpdateViewModel(releaseNoteRepository, remoteDeviceResourcesRepository, controllerManager, ioDispatcher);
  }
}
