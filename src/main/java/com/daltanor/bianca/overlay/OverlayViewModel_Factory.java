/*
 * Builds OverlayViewModel objects for Dagger from providers of an I/O dispatcher, a main
 * dispatcher, an IControllerManager and an IOverlayRepository. get() resolves all four and passes
 * them to newInstance, which calls the OverlayViewModel constructor. create builds the factory
 * from the same providers.
 */
package com.daltanor.bianca.overlay;

import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.repository.inter.IOverlayRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class OverlayViewModel_Factory implements Factory<OverlayViewModel> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Both dispatcher providers have the type CoroutineDispatcher, so swapping them here or in
   * newInstance still compiles. The order must stay I/O first and main second.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IOverlayRepository> overlayRepositoryProvider;

  public OverlayViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<IControllerManager> controllerManagerProvider,
      Provider<IOverlayRepository> overlayRepositoryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.overlayRepositoryProvider = overlayRepositoryProvider;
  }

  @Override
  public OverlayViewModel get() {
    // Each call builds a new view model with freshly resolved dependencies.
    return newInstance(ioDispatcherProvider.get(), mainDispatcherProvider.get(), controllerManagerProvider.get(), overlayRepositoryProvider.get());
  }

  public static OverlayViewModel_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<IControllerManager> controllerManagerProvider,
      Provider<IOverlayRepository> overlayRepositoryProvider) {
    return new OverlayViewModel_Factory(ioDispatcherProvider, mainDispatcherProvider, controllerManagerProvider, overlayRepositoryProvider);
  }

  /**
   * Takes already resolved dependencies, so the two dispatchers can be supplied directly, for
   * example the same one for both.
   */
  public static OverlayViewModel newInstance(CoroutineDispatcher ioDispatcher, CoroutineDispatcher mainDispatcher,
      IControllerManager controllerManager, IOverlayRepository overlayRepository) {
    return new OverlayViewModel(ioDispatcher, mainDispatcher, controllerManager, overlayRepository);
  }
}
