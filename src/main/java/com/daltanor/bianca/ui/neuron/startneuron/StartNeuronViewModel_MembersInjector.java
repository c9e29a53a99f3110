/*
 * Fills seven fields of a StartNeuronViewModel from seven providers. The constructor, or create,
 * stores one provider per dependency. injectMembers then asks each provider for a value in a fixed
 * order and hands it to a matching static setter, which just writes the field. The static setters
 * can also be called alone to set one field without any providers. Since get is called on every
 * injectMembers run, whether an instance receives shared or fresh objects depends on how each
 * provider was built.
 */
package com.daltanor.bianca.ui.neuron.startneuron;

import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.api.INeuronMediaManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource;

import dagger.MembersInjector;

public final class StartNeuronViewModel_MembersInjector implements MembersInjector<StartNeuronViewModel> {
  /**
   * Each provider is kept unresolved, so nothing is fetched until injectMembers runs, and each run
   * fetches anew.
   */
  private final javax.inject.Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider;

  private final javax.inject.Provider<INeuronMediaManager> neuronMediaManagerProvider;

  private final javax.inject.Provider<IRazerIdManager> razerIdManagerProvider;

  private final javax.inject.Provider<IControllerManager> controllerManagerProvider;

  private final javax.inject.Provider<IStreamingManager> streamingManagerProvider;

  private final javax.inject.Provider<INeuronContentProvider> neuronContentProvider;

  private final javax.inject.Provider<NexusComputerDetailsSource> computerDetailsSourceProvider;

  public StartNeuronViewModel_MembersInjector(
      javax.inject.Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      javax.inject.Provider<INeuronMediaManager> neuronMediaManagerProvider,
      javax.inject.Provider<IRazerIdManager> razerIdManagerProvider,
      javax.inject.Provider<IControllerManager> controllerManagerProvider,
      javax.inject.Provider<IStreamingManager> streamingManagerProvider,
      javax.inject.Provider<INeuronContentProvider> neuronContentProvider,
      javax.inject.Provider<NexusComputerDetailsSource> computerDetailsSourceProvider) {
    this.discoveryComputerRepositoryProvider = discoveryComputerRepositoryProvider;
    this.neuronMediaManagerProvider = neuronMediaManagerProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.streamingManagerProvider = streamingManagerProvider;
    this.neuronContentProvider = neuronContentProvider;
    this.computerDetailsSourceProvider = computerDetailsSourceProvider;
  }

  /**
   * Same as the constructor, with the providers in the same order; every one has a distinct type,
   * so a swap fails to compile.
   */
  public static MembersInjector<StartNeuronViewModel> create(
      javax.inject.Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      javax.inject.Provider<INeuronMediaManager> neuronMediaManagerProvider,
      javax.inject.Provider<IRazerIdManager> razerIdManagerProvider,
      javax.inject.Provider<IControllerManager> controllerManagerProvider,
      javax.inject.Provider<IStreamingManager> streamingManagerProvider,
      javax.inject.Provider<INeuronContentProvider> neuronContentProvider,
      javax.inject.Provider<NexusComputerDetailsSource> computerDetailsSourceProvider) {
    return new StartNeuronViewModel_MembersInjector(discoveryComputerRepositoryProvider, neuronMediaManagerProvider, razerIdManagerProvider, controllerManagerProvider, streamingManagerProvider, neuronContentProvider, computerDetailsSourceProvider);
  }

  /**
   * Calls get on each provider in the order shown, once per call; if any get throws, the fields
   * set earlier stay set and the later ones keep their old values.
   */
  @Override
  public void injectMembers(StartNeuronViewModel instance) {
    injectDiscoveryComputerRepository(instance, discoveryComputerRepositoryProvider.get());
    injectNeuronMediaManager(instance, neuronMediaManagerProvider.get());
    injectRazerIdManager(instance, razerIdManagerProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
    injectStreamingManager(instance, streamingManagerProvider.get());
    injectNeuronContentProvider(instance, neuronContentProvider.get());
    injectComputerDetailsSource(instance, computerDetailsSourceProvider.get());
  }

  /**
   * Writes the field directly, with no null check, so a null supplied here is stored as is; the
   * field must be reachable from this package.
   */
  public static void injectComputerDetailsSource(StartNeuronViewModel instance,
      NexusComputerDetailsSource computerDetailsSource) {
    instance.computerDetailsSource = computerDetailsSource;
  }

  public static void injectControllerManager(StartNeuronViewModel instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  public static void injectDiscoveryComputerRepository(StartNeuronViewModel instance,
      IDiscoveryComputerRepository discoveryComputerRepository) {
    instance.discoveryComputerRepository = discoveryComputerRepository;
  }

  /**
   * The field and the provider share the name neuronContentProvider, but the field receives the
   * value from get, never the provider itself.
   */
  public static void injectNeuronContentProvider(StartNeuronViewModel instance,
      INeuronContentProvider neuronContentProvider) {
    instance.neuronContentProvider = neuronContentProvider;
  }

  public static void injectNeuronMediaManager(StartNeuronViewModel instance,
      INeuronMediaManager neuronMediaManager) {
    instance.neuronMediaManager = neuronMediaManager;
  }

  public static void injectRazerIdManager(StartNeuronViewModel instance,
      IRazerIdManager razerIdManager) {
    instance.razerIdManager = razerIdManager;
  }

  /**
   * Like every setter here, it can be called on its own to replace a single dependency without
   * building the injector.
   */
  public static void injectStreamingManager(StartNeuronViewModel instance,
      IStreamingManager streamingManager) {
    instance.streamingManager = streamingManager;
  }
}
