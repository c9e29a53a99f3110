/*
 * Builds an IStreamingManager by holding nine Providers, resolving every one of them on each get()
 * call and passing the results to DataSourceModule.INSTANCE.provideStreamingManager. The
 * constructor and the static create method only store the providers. The static
 * provideStreamingManager does the module call and the null check, so it can also be called
 * directly with ready-made arguments. The only state is the final provider references, and nothing
 * here caches a result, so each get() returns whatever the module method gives back for that call.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource;
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

/**
 * A Factory is itself a Provider, so this object can be passed to other factories that need an
 * IStreamingManager as one of their inputs.
 */
public final class DataSourceModule_ProvideStreamingManagerFactory implements Factory<IStreamingManager> {
  /**
   * Each provider field is set once in the constructor and never reassigned; the field order
   * matches the argument order of the module method.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<NexusComputerDetailsSource> computerDetailsSourceProvider;

  private final Provider<PcAppLocalDataSource> pcAppLocalDataSourceProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  private final Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider;

  private final Provider<INeuronContentProvider> neuronContentProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  public DataSourceModule_ProvideStreamingManagerFactory(Provider<Context> appContextProvider,
      Provider<CoroutineScope> globalScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<NexusComputerDetailsSource> computerDetailsSourceProvider,
      Provider<PcAppLocalDataSource> pcAppLocalDataSourceProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      Provider<INeuronContentProvider> neuronContentProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.computerDetailsSourceProvider = computerDetailsSourceProvider;
    this.pcAppLocalDataSourceProvider = pcAppLocalDataSourceProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.discoveryComputerRepositoryProvider = discoveryComputerRepositoryProvider;
    this.neuronContentProvider = neuronContentProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Java evaluates the nine get() arguments left to right, so dependencies are resolved in
   * declaration order, from the app context through to the analytics manager; if any provider
   * throws, the ones after it are never asked and no manager is built.
   */
  @Override
  public IStreamingManager get() {
    return provideStreamingManager(appContextProvider.get(), globalScopeProvider.get(), ioDispatcherProvider.get(), computerDetailsSourceProvider.get(), pcAppLocalDataSourceProvider.get(), razerIdManagerProvider.get(), discoveryComputerRepositoryProvider.get(), neuronContentProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Does the same as the constructor, with the same argument order, but is reached through a
   * static method.
   */
  public static DataSourceModule_ProvideStreamingManagerFactory create(
      Provider<Context> appContextProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<NexusComputerDetailsSource> computerDetailsSourceProvider,
      Provider<PcAppLocalDataSource> pcAppLocalDataSourceProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      Provider<INeuronContentProvider> neuronContentProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new DataSourceModule_ProvideStreamingManagerFactory(appContextProvider, globalScopeProvider, ioDispatcherProvider, computerDetailsSourceProvider, pcAppLocalDataSourceProvider, razerIdManagerProvider, discoveryComputerRepositoryProvider, neuronContentProvider, analyticsManagerProvider);
  }

  public static IStreamingManager provideStreamingManager(Context appContext,
      CoroutineScope globalScope, CoroutineDispatcher ioDispatcher,
      NexusComputerDetailsSource computerDetailsSource,
      PcAppLocalDataSource pcAppLocalDataSource, IRazerIdManager razerIdManager,
      IDiscoveryComputerRepository discoveryComputerRepository,
      INeuronContentProvider neuronContentProvider, IAnalyticsManager analyticsManager) {
    IStreamingManager streamingManager = DataSourceModule.INSTANCE.provideStreamingManager(appContext, globalScope, ioDispatcher, computerDetailsSource, pcAppLocalDataSource, razerIdManager, discoveryComputerRepository, neuronContentProvider, analyticsManager);
    // A null return from the module method causes a NullPointerException here, so anyone calling
    // get() receives either a non-null manager or an exception.
    Preconditions.checkNotNullFromProvides(streamingManager);
    return streamingManager;
  }
}
