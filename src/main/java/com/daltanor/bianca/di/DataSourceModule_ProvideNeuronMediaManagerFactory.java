/*
 * Builds the INeuronMediaManager from four inputs: the application Context, the global
 * CoroutineScope, the streaming manager and the discovery computer repository. Providers are
 * stored at construction and resolved only inside get(), which passes the four values to the
 * static provideNeuronMediaManager. That method delegates to DataSourceModule.INSTANCE, so both
 * the instance path and the static path end in the same module call.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.api.INeuronMediaManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideNeuronMediaManagerFactory implements Factory<INeuronMediaManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IStreamingManager> streamingManagerProvider;

  private final Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider;

  public DataSourceModule_ProvideNeuronMediaManagerFactory(
      Provider<Context> appContextProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<IStreamingManager> streamingManagerProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.streamingManagerProvider = streamingManagerProvider;
    this.discoveryComputerRepositoryProvider = discoveryComputerRepositoryProvider;
  }

  @Override
  public INeuronMediaManager get() {
    // Each get() resolves all four providers in parameter order and invokes the module again. This
    // factory does not keep the manager, so a second call yields another module result unless the
    // module itself reuses one.
    return provideNeuronMediaManager(appContextProvider.get(), globalScopeProvider.get(), streamingManagerProvider.get(), discoveryComputerRepositoryProvider.get());
  }

  public static DataSourceModule_ProvideNeuronMediaManagerFactory create(
      Provider<Context> appContextProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<IStreamingManager> streamingManagerProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider) {
    // create() just forwards the four providers to the constructor in the same order.
    return new DataSourceModule_ProvideNeuronMediaManagerFactory(appContextProvider, globalScopeProvider, streamingManagerProvider, discoveryComputerRepositoryProvider);
  }

  /**
   * Static form taking resolved values. The global scope comes from the caller, and the module
   * result goes through checkNotNullFromProvides before it is returned.
   */
  public static INeuronMediaManager provideNeuronMediaManager(Context appContext,
      CoroutineScope globalScope, IStreamingManager streamingManager,
      IDiscoveryComputerRepository discoveryComputerRepository) {
    INeuronMediaManager mediaManager = DataSourceModule.INSTANCE.provideNeuronMediaManager(appContext, globalScope, streamingManager, discoveryComputerRepository);
    // If the module returns null, this throws instead of letting a null manager reach the code
    // that asked for it.
    Preconditions.checkNotNullFromProvides(mediaManager);
    return mediaManager;
  }
}
