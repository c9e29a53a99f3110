/*
 * Builds ComputersViewModel instances for Dagger from nine Providers: an IO CoroutineDispatcher
 * plus repositories, managers and content sources. The constructor and create only store the
 * providers. get resolves all nine when it is called and passes them to newInstance, which runs
 * the ViewModel constructor. Each get therefore returns a new ViewModel, while whether
 * dependencies are shared is left to each provider.
 */
package com.daltanor.bianca.ui.settings.neuron.computers;

import com.daltanor.bianca.manager.IWakeOnLanManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource;
import com.daltanor.bianca.repository.inter.IGameDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ComputersViewModel_Factory implements Factory<ComputersViewModel> {
  /**
   * The fields follow the ViewModel constructor's parameter order, which get and newInstance also
   * use, so a new dependency must be added in all four places.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IStreamingManager> streamingManagerProvider;

  /**
   * Named without the Provider suffix, but like the others it holds a Provider; get calls it to
   * obtain the INeuronContentProvider.
   */
  private final Provider<INeuronContentProvider> neuronContentProvider;

  private final Provider<NexusComputerDetailsSource> computerDetailsSourceProvider;

  private final Provider<IGameDataRepository> gameDataRepositoryProvider;

  private final Provider<IWakeOnLanManager> wakeOnLanManagerProvider;

  public ComputersViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IStreamingManager> streamingManagerProvider,
      Provider<INeuronContentProvider> neuronContentProvider,
      Provider<NexusComputerDetailsSource> computerDetailsSourceProvider,
      Provider<IGameDataRepository> gameDataRepositoryProvider,
      Provider<IWakeOnLanManager> wakeOnLanManagerProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.discoveryComputerRepositoryProvider = discoveryComputerRepositoryProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.streamingManagerProvider = streamingManagerProvider;
    this.neuronContentProvider = neuronContentProvider;
    this.computerDetailsSourceProvider = computerDetailsSourceProvider;
    this.gameDataRepositoryProvider = gameDataRepositoryProvider;
    this.wakeOnLanManagerProvider = wakeOnLanManagerProvider;
  }

  @Override
  public ComputersViewModel get() {
    // The providers are resolved left to right; if one throws, construction stops before any
    // ViewModel exists.
    return newInstance(ioDispatcherProvider.get(), discoveryComputerRepositoryProvider.get(), razerIdManagerProvider.get(), controllerManagerProvider.get(), streamingManagerProvider.get(), neuronContentProvider.get(), computerDetailsSourceProvider.get(), gameDataRepositoryProvider.get(), wakeOnLanManagerProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor, returning a new factory on each
   * call.
   */
  public static ComputersViewModel_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IStreamingManager> streamingManagerProvider,
      Provider<INeuronContentProvider> neuronContentProvider,
      Provider<NexusComputerDetailsSource> computerDetailsSourceProvider,
      Provider<IGameDataRepository> gameDataRepositoryProvider,
      Provider<IWakeOnLanManager> wakeOnLanManagerProvider) {
    return new ComputersViewModel_Factory(ioDispatcherProvider, discoveryComputerRepositoryProvider, razerIdManagerProvider, controllerManagerProvider, streamingManagerProvider, neuronContentProvider, computerDetailsSourceProvider, gameDataRepositoryProvider, wakeOnLanManagerProvider);
  }

  /**
   * Separate from get, so a caller that already holds the nine dependencies can build the
   * ViewModel without going through providers.
   */
  public static ComputersViewModel newInstance(CoroutineDispatcher ioDispatcher,
      IDiscoveryComputerRepository discoveryComputerRepository, IRazerIdManager razerIdManager,
      IControllerManager controllerManager, IStreamingManager streamingManager,
      INeuronContentProvider neuronContentProvider,
      NexusComputerDetailsSource computerDetailsSource, IGameDataRepository gameDataRepository,
      IWakeOnLanManager wakeOnLanManager) {
    return new ComputersViewModel(ioDispatcher, discoveryComputerRepository, razerIdManager, controllerManager, streamingManager, neuronContentProvider, computerDetailsSource, gameDataRepository, wakeOnLanManager);
  }
}
