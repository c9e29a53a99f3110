/*
 * Builds RecoveryViewModel instances from three providers: a remote device resources repository, a
 * controller manager and an I/O coroutine dispatcher. create wraps the providers in a factory, and
 * get resolves them. newInstance calls the constructor with the resolved values, so code that
 * already holds the values can skip the providers.
 */
package com.daltanor.bianca.ui.recovery;

import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.repository.RemoteDeviceResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class RecoveryViewModel_Factory implements Factory<RecoveryViewModel> {
  private final Provider<RemoteDeviceResourcesRepository> remoteDeviceResourcesRepositoryProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public RecoveryViewModel_Factory(
      Provider<RemoteDeviceResourcesRepository> remoteDeviceResourcesRepositoryProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.remoteDeviceResourcesRepositoryProvider = remoteDeviceResourcesRepositoryProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public RecoveryViewModel get() {
    // Each call asks every provider again and returns a new ViewModel; the providers are read in
    // constructor order: repository, controller manager, dispatcher.
    return newInstance(remoteDeviceResourcesRepositoryProvider.get(), controllerManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static RecoveryViewModel_Factory create(
      Provider<RemoteDeviceResourcesRepository> remoteDeviceResourcesRepositoryProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new RecoveryViewModel_Factory(remoteDeviceResourcesRepositoryProvider, controllerManagerProvider, ioDispatcherProvider);
  }

  /**
   * The parameter order must match the RecoveryViewModel constructor, since the values are passed
   * straight through.
   */
  public static RecoveryViewModel newInstance(
      RemoteDeviceResourcesRepository remoteDeviceResourcesRepository,
      IControllerManager controllerManager, CoroutineDispatcher ioDispatcher) {
    return new RecoveryViewModel(remoteDeviceResourcesRepository, controllerManager, ioDispatcher);
  }
}
