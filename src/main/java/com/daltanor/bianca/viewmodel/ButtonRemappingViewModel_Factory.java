/*
 * Builds ButtonRemappingViewModel instances for Dagger. create() stores the two providers without
 * resolving them. Each get() call then asks them for a controller manager and an IO dispatcher and
 * passes both to newInstance, which calls the view model constructor. Dependencies are therefore
 * looked up only when get() runs, not when the factory is built.
 */
package com.daltanor.bianca.viewmodel;

import com.daltanor.bianca.model.IControllerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ButtonRemappingViewModel_Factory implements Factory<ButtonRemappingViewModel> {
  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ButtonRemappingViewModel_Factory(Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ButtonRemappingViewModel get() {
    // The providers are queried on every call and a new view model is constructed each time.
    return newInstance(controllerManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static ButtonRemappingViewModel_Factory create(
      Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ButtonRemappingViewModel_Factory(controllerManagerProvider, ioDispatcherProvider);
  }

  public static ButtonRemappingViewModel newInstance(IControllerManager controllerManager,
      CoroutineDispatcher ioDispatcher) {
    return new ButtonRemappingViewModel(controllerManager, ioDispatcher);
  }
}
