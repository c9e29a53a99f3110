/*
 * Builds PcMoreGamesViewModel objects for Dagger. The constructor only stores eleven providers,
 * and nothing is resolved until get() runs. get() asks each provider for its value in field order
 * and hands the results to newInstance, which calls the view model's constructor in that same
 * order. create is a static shortcut for the constructor, and newInstance can be called directly
 * when the dependencies are already at hand.
 */
package com.daltanor.bianca.ui.pcmoregame;

import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.repository.inter.IDiscoveryRepository;
import com.daltanor.bianca.repository.inter.IGameDataRepository;
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Creates {@link PcMoreGamesViewModel} instances from the injected providers.
 */
public final class PcMoreGamesViewModel_Factory implements Factory<PcMoreGamesViewModel> {
  /**
   * The two CoroutineDispatcher providers share a type, and so do the two IGameDataRepository providers. Swapping
   * the arguments of either pair still compiles, so keep the order in step with the constructor.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IGameDataRepository> gameDataRepositoryProvider;

  /**
   * This second repository of the same type reaches the view model only by its position, sixth, in
   * the constructor call.
   */
  private final Provider<IGameDataRepository> deviceGameRepositoryProvider;

  private final Provider<IStreamingManager> streamingManagerProvider;

  private final Provider<IDiscoveryComputerRepository>
      discoveryComputerRepositoryProvider;

  private final Provider<INeuronStreamSettingRepository>
      neuronStreamSettingRepositoryProvider;

  private final Provider<IDiscoveryRepository> discoveryRepositoryProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is created when the factory itself
   * is built.
   */
  public PcMoreGamesViewModel_Factory(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IGameDataRepository> gameDataRepositoryProvider,
      Provider<IGameDataRepository> deviceGameRepositoryProvider,
      Provider<IStreamingManager> streamingManagerProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      Provider<INeuronStreamSettingRepository> neuronStreamSettingRepositoryProvider,
      Provider<IDiscoveryRepository> discoveryRepositoryProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.gameDataRepositoryProvider = gameDataRepositoryProvider;
    this.deviceGameRepositoryProvider = deviceGameRepositoryProvider;
    this.streamingManagerProvider = streamingManagerProvider;
    this.discoveryComputerRepositoryProvider = discoveryComputerRepositoryProvider;
    this.neuronStreamSettingRepositoryProvider = neuronStreamSettingRepositoryProvider;
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PcMoreGamesViewModel get() {
    // Providers are queried in the listed order. If one throws, the providers after it are never
    // called and no view model is built.
    return newInstance(
        ioDispatcherProvider.get(),
        defaultDispatcherProvider.get(),
        onUnexpectedErrorProvider.get(),
        controllerManagerProvider.get(),
        gameDataRepositoryProvider.get(),
        deviceGameRepositoryProvider.get(),
        streamingManagerProvider.get(),
        discoveryComputerRepositoryProvider.get(),
        neuronStreamSettingRepositoryProvider.get(),
        discoveryRepositoryProvider.get(),
        analyticsManagerProvider.get());
  }

  /**
   * Static entry that does the same as calling the constructor with the same eleven providers in
   * the same order.
   */
  public static PcMoreGamesViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IGameDataRepository> gameDataRepositoryProvider,
      Provider<IGameDataRepository> deviceGameRepositoryProvider,
      Provider<IStreamingManager> streamingManagerProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      Provider<INeuronStreamSettingRepository> neuronStreamSettingRepositoryProvider,
      Provider<IDiscoveryRepository> discoveryRepositoryProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new PcMoreGamesViewModel_Factory(ioDispatcherProvider, defaultDispatcherProvider, onUnexpectedErrorProvider, controllerManagerProvider, gameDataRepositoryProvider, deviceGameRepositoryProvider, streamingManagerProvider, discoveryComputerRepositoryProvider, neuronStreamSettingRepositoryProvider, discoveryRepositoryProvider, analyticsManagerProvider);
  }

  /**
   * Bypasses the providers. A caller passing its own values must keep the two dispatcher arguments
   * and the two repository arguments in this order, since their types cannot tell them apart.
   */
  public static PcMoreGamesViewModel newInstance(CoroutineDispatcher ioDispatcher,
      CoroutineDispatcher defaultDispatcher, CoroutineExceptionHandler onUnexpectedError, IControllerManager controllerManager,
      IGameDataRepository gameDataRepository, IGameDataRepository deviceGameRepository,
      IStreamingManager streamingManager, IDiscoveryComputerRepository discoveryComputerRepository,
      INeuronStreamSettingRepository neuronStreamSettingRepository,
      IDiscoveryRepository discoveryRepository, IAnalyticsManager analyticsManager) {
    // Arguments pass through unchanged, so the view model's constructor receives exactly the
    // positions given to newInstance.
    return new PcMoreGamesViewModel(ioDispatcher, defaultDispatcher, onUnexpectedError, controllerManager, gameDataRepository, deviceGameRepository, streamingManager, discoveryComputerRepository, neuronStreamSettingRepository, discoveryRepository, analyticsManager);
  }
}
