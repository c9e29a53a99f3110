/*
 * Builds DiscoveryComputerRepository objects for Dagger from eight providers, one for each
 * constructor argument. get() resolves them all and passes them to newInstance, which calls the
 * repository constructor in the same argument order. create builds the factory from the same eight
 * providers.
 */
package com.daltanor.bianca.neuron.discovery;

import android.content.Context;

import com.daltanor.bianca.manager.IWakeOnLanManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.neuron.discovery.publicip.IPublicIPAddressService;
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource;
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class DiscoveryComputerRepository_Factory implements Factory<DiscoveryComputerRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  /**
   * This is kept separate from globalScopeProvider. The repository receives both a scope and a
   * dispatcher as distinct arguments, in second and third position.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<NexusComputerDetailsSource> computerDetailsSourceProvider;

  private final Provider<PcAppLocalDataSource> pcAppLocalDataSourceProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  private final Provider<IPublicIPAddressService> publicIPAddressServiceProvider;

  private final Provider<IWakeOnLanManager> wakeOnLanManagerProvider;

  /**
   * Only stores the providers. Nothing is resolved or built until get() is called.
   */
  public DiscoveryComputerRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<NexusComputerDetailsSource> computerDetailsSourceProvider,
      Provider<PcAppLocalDataSource> pcAppLocalDataSourceProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<IPublicIPAddressService> publicIPAddressServiceProvider,
      Provider<IWakeOnLanManager> wakeOnLanManagerProvider) {
    this.contextProvider = contextProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.computerDetailsSourceProvider = computerDetailsSourceProvider;
    this.pcAppLocalDataSourceProvider = pcAppLocalDataSourceProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.publicIPAddressServiceProvider = publicIPAddressServiceProvider;
    this.wakeOnLanManagerProvider = wakeOnLanManagerProvider;
  }

  @Override
  public DiscoveryComputerRepository get() {
    // The providers are resolved left to right in constructor order, each once per call. A new
    // repository is built every time, so any sharing of the repository or its parts depends on how
    // the providers are bound.
    return newInstance(contextProvider.get(), globalScopeProvider.get(), ioDispatcherProvider.get(), computerDetailsSourceProvider.get(), pcAppLocalDataSourceProvider.get(), razerIdManagerProvider.get(), publicIPAddressServiceProvider.get(), wakeOnLanManagerProvider.get());
  }

  public static DiscoveryComputerRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<NexusComputerDetailsSource> computerDetailsSourceProvider,
      Provider<PcAppLocalDataSource> pcAppLocalDataSourceProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<IPublicIPAddressService> publicIPAddressServiceProvider,
      Provider<IWakeOnLanManager> wakeOnLanManagerProvider) {
    // Equivalent to calling the constructor directly, with the same eight providers in the same
    // order.
    return new DiscoveryComputerRepository_Factory(contextProvider, globalScopeProvider, ioDispatcherProvider, computerDetailsSourceProvider, pcAppLocalDataSourceProvider, razerIdManagerProvider, publicIPAddressServiceProvider, wakeOnLanManagerProvider);
  }

  public static DiscoveryComputerRepository newInstance(Context context, CoroutineScope globalScope,
      CoroutineDispatcher ioDispatcher, NexusComputerDetailsSource computerDetailsSource,
      PcAppLocalDataSource pcAppLocalDataSource, IRazerIdManager razerIdManager,
      IPublicIPAddressService publicIPAddressService, IWakeOnLanManager wakeOnLanManager) {
    // Each of the eight parameters has a different type. Reordering arguments here or in get()
    // therefore fails to compile instead of silently swapping values.
    return new DiscoveryComputerRepository(context, globalScope, ioDispatcher, computerDetailsSource, pcAppLocalDataSource, razerIdManager, publicIPAddressService, wakeOnLanManager);
  }
}
