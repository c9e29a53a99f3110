/*
 * Builds ControllerOptionsViewModel objects for dependency injection. The constructor stores a
 * controller manager provider and a dispatcher provider. get resolves both and passes them to
 * newInstance, which calls the view model constructor. create is a static shortcut to the
 * constructor.
 */
package com.daltanor.bianca.viewmodel;

import com.daltanor.bianca.model.IControllerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ControllerOptionsViewModel_Factory implements Factory<ControllerOptionsViewModel> {
  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ControllerOptionsViewModel_Factory(Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ControllerOptionsViewModel get() {
    // Each get asks both providers again, controller manager first, matching the view model
    // constructor's parameter order.
    return newInstance(controllerManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static ControllerOptionsViewModel_Factory create(
      Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ControllerOptionsViewModel_Factory(controllerManagerProvider, ioDispatcherProvider);
  }

  /**
   * Callers that already hold the two values can build the view model here without going through
   * providers.
   */
  public static ControllerOptionsViewModel newInstance(IControllerManager controllerManager,
      CoroutineDispatcher ioDispatcher) {
    return new ControllerOptionsViewModel(controllerManager, ioDispatcher);
  }
}
