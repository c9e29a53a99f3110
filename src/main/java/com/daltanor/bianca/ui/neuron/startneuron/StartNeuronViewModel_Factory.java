/*
 * Dagger factory for StartNeuronViewModel that mixes constructor and field injection. Only the IO
 * dispatcher goes through the constructor; seven more dependencies are set afterward through
 * StartNeuronViewModel_MembersInjector. get() builds the instance first, then pulls each remaining
 * provider once and assigns its value, so those seven fields are still unset while the constructor
 * runs. create() only wraps the providers in a factory.
 */
package com.daltanor.bianca.ui.neuron.startneuron;

import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.api.INeuronMediaManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StartNeuronViewModel_Factory implements Factory {
  private final Provider ioDispatcherProvider;

  private final Provider discoveryComputerRepositoryProvider;

  private final Provider neuronMediaManagerProvider;

  private final Provider razerIdManagerProvider;

  private final Provider controllerManagerProvider;

  private final Provider streamingManagerProvider;

  private final Provider neuronContentProvider;

  private final Provider computerDetailsSourceProvider;

  /**
   * The Providers are raw, so passing two of them in swapped order would compile and would only
   * fail at the casts in get().
   */
  public StartNeuronViewModel_Factory(Provider ioDispatcherProvider,
      Provider discoveryComputerRepositoryProvider,
      Provider neuronMediaManagerProvider,
      Provider razerIdManagerProvider,
      Provider controllerManagerProvider,
      Provider streamingManagerProvider,
      Provider neuronContentProvider,
      Provider computerDetailsSourceProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.discoveryComputerRepositoryProvider = discoveryComputerRepositoryProvider;
    this.neuronMediaManagerProvider = neuronMediaManagerProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.streamingManagerProvider = streamingManagerProvider;
    this.neuronContentProvider = neuronContentProvider;
    this.computerDetailsSourceProvider = computerDetailsSourceProvider;
  }

  @Override
  public StartNeuronViewModel get() {
    // Only the dispatcher is available here; nothing the constructor does can rely on the fields
    // injected below.
    StartNeuronViewModel instance = newInstance((CoroutineDispatcher) ioDispatcherProvider.get());
    // Fields are injected in constructor-argument order; a provider yielding the wrong type throws
    // ClassCastException at its cast, and the partly injected instance is never returned.
    StartNeuronViewModel_MembersInjector.injectDiscoveryComputerRepository(instance, (IDiscoveryComputerRepository) discoveryComputerRepositoryProvider.get());
    StartNeuronViewModel_MembersInjector.injectNeuronMediaManager(instance, (INeuronMediaManager) neuronMediaManagerProvider.get());
    StartNeuronViewModel_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) razerIdManagerProvider.get());
    StartNeuronViewModel_MembersInjector.injectControllerManager(instance, (IControllerManager) controllerManagerProvider.get());
    StartNeuronViewModel_MembersInjector.injectStreamingManager(instance, (IStreamingManager) streamingManagerProvider.get());
    StartNeuronViewModel_MembersInjector.injectNeuronContentProvider(instance, (INeuronContentProvider) neuronContentProvider.get());
    StartNeuronViewModel_MembersInjector.injectComputerDetailsSource(instance, (NexusComputerDetailsSource) computerDetailsSourceProvider.get());
    // Each get() returns a new ViewModel; whether the injected dependencies are shared depends on
    // how each provider is scoped.
    return instance;
  }

  public static StartNeuronViewModel_Factory create(Provider ioDispatcherProvider,
      Provider discoveryComputerRepositoryProvider,
      Provider neuronMediaManagerProvider,
      Provider razerIdManagerProvider,
      Provider controllerManagerProvider,
      Provider streamingManagerProvider,
      Provider neuronContentProvider,
      Provider computerDetailsSourceProvider) {
    return new StartNeuronViewModel_Factory(ioDispatcherProvider, discoveryComputerRepositoryProvider, neuronMediaManagerProvider, razerIdManagerProvider, controllerManagerProvider, streamingManagerProvider, neuronContentProvider, computerDetailsSourceProvider);
  }

  /**
   * Builds with the dispatcher only, so a caller using this directly must set the other seven
   * fields itself.
   */
  public static StartNeuronViewModel newInstance(CoroutineDispatcher ioDispatcher) {
    return new StartNeuronViewModel(ioDispatcher);
  }
}
