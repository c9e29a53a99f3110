/*
 * Builds ManageGamesViewModel for Dagger from eight providers: an IO dispatcher, discovery, game
 * data and overlay repositories, the controller, audio-haptics and analytics managers, and the
 * local config manager. get() takes one value from each provider and passes all of them straight
 * to the constructor through newInstance, with no field injection afterwards. create only wraps
 * the providers, and newInstance builds the ViewModel from values already in hand. Every get()
 * call makes a new ViewModel, while whether its dependencies are shared depends on their own
 * bindings.
 */
package com.daltanor.bianca.ui.landing.managegames;

import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IAudioHapticsManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.repository.inter.IDiscoveryRepository;
import com.daltanor.bianca.repository.inter.IGameDataRepository;
import com.daltanor.bianca.repository.inter.IOverlayRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ManageGamesViewModel_Factory implements Factory<ManageGamesViewModel> {
  /**
   * One provider per constructor parameter, each held unresolved until get() runs.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<IDiscoveryRepository> discoveryRepositoryProvider;

  private final Provider<IGameDataRepository> gameDataRepositoryProvider;

  private final Provider<IOverlayRepository> overlayRepositoryProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IAudioHapticsManager> audioHapticsManagerProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  /**
   * Supplies the ILocalConfigManager that is passed as the last constructor argument.
   */
  private final Provider<ILocalConfigManager> localConfigProvider;

  public ManageGamesViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<IDiscoveryRepository> discoveryRepositoryProvider,
      Provider<IGameDataRepository> gameDataRepositoryProvider,
      Provider<IOverlayRepository> overlayRepositoryProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IAudioHapticsManager> audioHapticsManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<ILocalConfigManager> localConfigProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
    this.gameDataRepositoryProvider = gameDataRepositoryProvider;
    this.overlayRepositoryProvider = overlayRepositoryProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.audioHapticsManagerProvider = audioHapticsManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public ManageGamesViewModel get() {
    // All eight providers are asked on every call. The arguments follow the constructor's order,
    // and since all eight types differ, a swapped pair fails to compile instead of passing the
    // wrong object.
    return newInstance(ioDispatcherProvider.get(), discoveryRepositoryProvider.get(), gameDataRepositoryProvider.get(), overlayRepositoryProvider.get(), controllerManagerProvider.get(), audioHapticsManagerProvider.get(), analyticsManagerProvider.get(), localConfigProvider.get());
  }

  /**
   * Resolves nothing, so a binding that fails surfaces only when get() is called.
   */
  public static ManageGamesViewModel_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<IDiscoveryRepository> discoveryRepositoryProvider,
      Provider<IGameDataRepository> gameDataRepositoryProvider,
      Provider<IOverlayRepository> overlayRepositoryProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IAudioHapticsManager> audioHapticsManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<ILocalConfigManager> localConfigProvider) {
    return new ManageGamesViewModel_Factory(ioDispatcherProvider, discoveryRepositoryProvider, gameDataRepositoryProvider, overlayRepositoryProvider, controllerManagerProvider, audioHapticsManagerProvider, analyticsManagerProvider, localConfigProvider);
  }

  /**
   * Takes every dependency ready-made, so a caller that already holds them can build the ViewModel
   * without providers.
   */
  public static ManageGamesViewModel newInstance(CoroutineDispatcher ioDispatcher,
      IDiscoveryRepository discoveryRepository, IGameDataRepository gameDataRepository,
      IOverlayRepository overlayRepository, IControllerManager controllerManager,
      IAudioHapticsManager audioHapticsManager, IAnalyticsManager analyticsManager,
      ILocalConfigManager localConfig) {
    return new ManageGamesViewModel(ioDispatcher, discoveryRepository, gameDataRepository, overlayRepository, controllerManager, audioHapticsManager, analyticsManager, localConfig);
  }
}
