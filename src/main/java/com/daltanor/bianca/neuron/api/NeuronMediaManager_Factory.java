/*
 * Builds NeuronMediaManager objects for Dagger from four providers: a Context, a CoroutineScope,
 * an IStreamingManager and an IDiscoveryComputerRepository. get() resolves all four and passes
 * them to newInstance, which calls the NeuronMediaManager constructor. create is a static
 * alternative to the constructor for building the factory itself.
 */
package com.daltanor.bianca.neuron.api;

import android.content.Context;

import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NeuronMediaManager_Factory implements Factory<NeuronMediaManager> {
  /**
   * The providers are stored as given and never replaced, so every get() asks the same four
   * providers again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IStreamingManager> streamingManagerProvider;

  private final Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider;

  public NeuronMediaManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<IStreamingManager> streamingManagerProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.streamingManagerProvider = streamingManagerProvider;
    this.discoveryComputerRepositoryProvider = discoveryComputerRepositoryProvider;
  }

  @Override
  public NeuronMediaManager get() {
    // Each call resolves every provider and constructs a new NeuronMediaManager. Whether the
    // dependencies are shared between instances depends on the providers, not on this factory.
    return newInstance(contextProvider.get(), globalScopeProvider.get(), streamingManagerProvider.get(), discoveryComputerRepositoryProvider.get());
  }

  public static NeuronMediaManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<IStreamingManager> streamingManagerProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider) {
    return new NeuronMediaManager_Factory(contextProvider, globalScopeProvider, streamingManagerProvider, discoveryComputerRepositoryProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a caller can build a manager without going
   * through providers.
   */
  public static NeuronMediaManager newInstance(Context context, CoroutineScope globalScope,
      IStreamingManager streamingManager, IDiscoveryComputerRepository discoveryComputerRepository) {
    return new NeuronMediaManager(context, globalScope, streamingManager, discoveryComputerRepository);
  }
}
