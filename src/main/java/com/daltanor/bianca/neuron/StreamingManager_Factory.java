/*
 * Builds StreamingManager instances for Dagger from nine dependency providers, including the
 * Android Context, a coroutine scope and a dispatcher. The providers are stored at construction,
 * either through the constructor or through create. get() resolves all nine in declaration order
 * and passes them to newInstance, which calls the StreamingManager constructor. newInstance can
 * also be called directly with objects that are already built.
 */
package com.daltanor.bianca.neuron;

import android.content.Context;

import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource;
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class StreamingManager_Factory implements Factory<StreamingManager> {
  private final Provider<Context> contextProvider;

  /**
   * Typed only as CoroutineScope, like ioDispatcherProvider as CoroutineDispatcher; which scope
   * and dispatcher arrive is decided by the bindings that build this factory, not here.
   */
  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<NexusComputerDetailsSource> computerDetailsSourceProvider;

  private final Provider<PcAppLocalDataSource> pcAppDataSourceProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  private final Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider;

  /**
   * Supplies the content provider through its INeuronContentProvider interface rather than the
   * concrete NeuronContentProvider, so any binding of that interface satisfies it.
   */
  private final Provider<INeuronContentProvider> neuronContentProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  public StreamingManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<NexusComputerDetailsSource> computerDetailsSourceProvider,
      Provider<PcAppLocalDataSource> pcAppDataSourceProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      Provider<INeuronContentProvider> neuronContentProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.contextProvider = contextProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.computerDetailsSourceProvider = computerDetailsSourceProvider;
    this.pcAppDataSourceProvider = pcAppDataSourceProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.discoveryComputerRepositoryProvider = discoveryComputerRepositoryProvider;
    this.neuronContentProvider = neuronContentProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public StreamingManager get() {
    // Each call resolves every provider again and builds a new StreamingManager; whether
    // dependencies are shared between managers depends on each provider's scoping.
    return newInstance(contextProvider.get(), globalScopeProvider.get(), ioDispatcherProvider.get(), computerDetailsSourceProvider.get(), pcAppDataSourceProvider.get(), razerIdManagerProvider.get(), discoveryComputerRepositoryProvider.get(), neuronContentProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Static entry point for wiring code that needs a factory; it only stores the providers and
   * resolves none of them until get() runs.
   */
  public static StreamingManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<NexusComputerDetailsSource> computerDetailsSourceProvider,
      Provider<PcAppLocalDataSource> pcAppDataSourceProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      Provider<INeuronContentProvider> neuronContentProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new StreamingManager_Factory(contextProvider, globalScopeProvider, ioDispatcherProvider, computerDetailsSourceProvider, pcAppDataSourceProvider, razerIdManagerProvider, discoveryComputerRepositoryProvider, neuronContentProvider, analyticsManagerProvider);
  }

  /**
   * A plain constructor call that does no argument checks of its own; all nine parameter types
   * differ, so the order is enforced by the compiler.
   */
  public static StreamingManager newInstance(Context context, CoroutineScope globalScope,
      CoroutineDispatcher ioDispatcher, NexusComputerDetailsSource computerDetailsSource,
      PcAppLocalDataSource pcAppDataSource, IRazerIdManager razerIdManager,
      IDiscoveryComputerRepository discoveryComputerRepository,
      INeuronContentProvider neuronContentProvider, IAnalyticsManager analyticsManager) {
    return new StreamingManager(context, globalScope, ioDispatcher, computerDetailsSource, pcAppDataSource, razerIdManager, discoveryComputerRepository, neuronContentProvider, analyticsManager);
  }
}
