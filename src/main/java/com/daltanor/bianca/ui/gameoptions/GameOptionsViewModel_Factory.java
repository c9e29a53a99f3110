/*
 * Builds GameOptionsViewModel instances for Dagger. Seven providers are stored when the factory is
 * created. Each get() call asks every provider for a value and passes the values, in one fixed
 * order, to the view-model constructor through newInstance. The providers are raw types, so each
 * value is cast on the way. A provider that returns the wrong type therefore fails with a
 * ClassCastException only when get() runs, not when the factory is built.
 */
package com.daltanor.bianca.ui.gameoptions;

import com.daltanor.bianca.manager.inter.IAudioHapticsManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.repository.inter.IDiscoveryRepository;
import com.daltanor.bianca.repository.inter.IGameDataRepository;
import com.daltanor.bianca.repository.inter.IOverlayRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GameOptionsViewModel_Factory implements Factory {
  private final Provider audioHapticsManagerProvider;

  private final Provider controllerManagerProvider;

  private final Provider discoveryRepositoryProvider;

  private final Provider gameDataRepositoryProvider;

  private final Provider ioDispatcherProvider;

  private final Provider localConfigProvider;

  private final Provider overlayRepositoryProvider;

  /**
   * Only stores the providers and resolves nothing yet. The parameter order, not the field order,
   * is the order that create() and every caller must follow.
   */
  public GameOptionsViewModel_Factory(Provider ioDispatcherProvider, Provider discoveryRepositoryProvider, Provider gameDataRepositoryProvider, Provider overlayRepositoryProvider, Provider controllerManagerProvider, Provider audioHapticsManagerProvider, Provider localConfigProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
    this.gameDataRepositoryProvider = gameDataRepositoryProvider;
    this.overlayRepositoryProvider = overlayRepositoryProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.audioHapticsManagerProvider = audioHapticsManagerProvider;
    this.localConfigProvider = localConfigProvider;
  }

  /**
   * Static entry point that gives the same result as the constructor and keeps the same argument
   * order.
   */
  public static GameOptionsViewModel_Factory create(Provider ioDispatcherProvider, Provider discoveryRepositoryProvider, Provider gameDataRepositoryProvider, Provider overlayRepositoryProvider, Provider controllerManagerProvider, Provider audioHapticsManagerProvider, Provider localConfigProvider) {
    return new GameOptionsViewModel_Factory(ioDispatcherProvider, discoveryRepositoryProvider, gameDataRepositoryProvider, overlayRepositoryProvider, controllerManagerProvider, audioHapticsManagerProvider, localConfigProvider);
  }

  /**
   * Lets a caller that already holds the seven dependencies build the view model directly. The
   * argument order must match the GameOptionsViewModel constructor.
   */
  public static GameOptionsViewModel newInstance(CoroutineDispatcher ioDispatcher, IDiscoveryRepository iDiscoveryRepository, IGameDataRepository iGameDataRepository, IOverlayRepository iOverlayRepository, IControllerManager iControllerManager, IAudioHapticsManager iAudioHapticsManager, ILocalConfigManager iLocalConfigManager) {
    return new GameOptionsViewModel(ioDispatcher, iDiscoveryRepository, iGameDataRepository, iOverlayRepository, iControllerManager, iAudioHapticsManager, iLocalConfigManager);
  }

  @Override
  public GameOptionsViewModel get() {
    // A new view model is built on every call, and every provider is asked again. Whether two view
    // models share a dependency depends only on how that provider is scoped.
    return newInstance((CoroutineDispatcher) this.ioDispatcherProvider.get(), (IDiscoveryRepository) this.discoveryRepositoryProvider.get(), (IGameDataRepository) this.gameDataRepositoryProvider.get(), (IOverlayRepository) this.overlayRepositoryProvider.get(), (IControllerManager) this.controllerManagerProvider.get(), (IAudioHapticsManager) this.audioHapticsManagerProvider.get(), (ILocalConfigManager) this.localConfigProvider.get());
  }
}
