/*
 * Assembles the discovery computer repository from eight inputs: the app context, a global
 * coroutine scope, an IO dispatcher, the provider-side computer details source, the PC app local
 * data source, the id manager, a public IP address service and a wake-on-LAN manager. The
 * constructor captures the providers, and each get() resolves all of them and passes them to the
 * static method. That method asks the module for the repository and refuses null. The computer
 * details source is the same type the computer details DAO factory returns, so by type that
 * factory fits as its provider.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.manager.IWakeOnLanManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.neuron.discovery.publicip.IPublicIPAddressService;
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource;
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideDiscoveryComputerRepositoryFactory implements Factory {
  private final Provider appContextProvider;

  private final Provider globalScopeProvider;

  private final Provider ioDispatcherProvider;

  private final Provider computerDetailsSourceProvider;

  private final Provider pcAppLocalDataSourceProvider;

  private final Provider razerIdManagerProvider;

  private final Provider publicIPAddressServiceProvider;

  private final Provider wakeOnLanManagerProvider;

  /**
   * Arguments must stay in this order, which create() and the casts in get() mirror. Here the
   * dispatcher comes third, after the scope, unlike the controller helper factory, where it comes
   * first.
   */
  public DataSourceModule_ProvideDiscoveryComputerRepositoryFactory(
      Provider appContextProvider, Provider globalScopeProvider, Provider ioDispatcherProvider,
      Provider computerDetailsSourceProvider, Provider pcAppLocalDataSourceProvider,
      Provider razerIdManagerProvider, Provider publicIPAddressServiceProvider,
      Provider wakeOnLanManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.computerDetailsSourceProvider = computerDetailsSourceProvider;
    this.pcAppLocalDataSourceProvider = pcAppLocalDataSourceProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.publicIPAddressServiceProvider = publicIPAddressServiceProvider;
    this.wakeOnLanManagerProvider = wakeOnLanManagerProvider;
  }

  @Override
  public IDiscoveryComputerRepository get() {
    // Each call makes eight provider lookups, left to right, and reuses nothing from an earlier
    // call.
    return provideDiscoveryComputerRepository((Context) appContextProvider.get(), (CoroutineScope) globalScopeProvider.get(), (CoroutineDispatcher) ioDispatcherProvider.get(), (NexusComputerDetailsSource) computerDetailsSourceProvider.get(), (PcAppLocalDataSource) pcAppLocalDataSourceProvider.get(), (IRazerIdManager) razerIdManagerProvider.get(), (IPublicIPAddressService) publicIPAddressServiceProvider.get(), (IWakeOnLanManager) wakeOnLanManagerProvider.get());
  }

  public static DataSourceModule_ProvideDiscoveryComputerRepositoryFactory create(
      Provider appContextProvider, Provider globalScopeProvider, Provider ioDispatcherProvider,
      Provider computerDetailsSourceProvider, Provider pcAppLocalDataSourceProvider,
      Provider razerIdManagerProvider, Provider publicIPAddressServiceProvider,
      Provider wakeOnLanManagerProvider) {
    return new DataSourceModule_ProvideDiscoveryComputerRepositoryFactory(appContextProvider, globalScopeProvider, ioDispatcherProvider, computerDetailsSourceProvider, pcAppLocalDataSourceProvider, razerIdManagerProvider, publicIPAddressServiceProvider, wakeOnLanManagerProvider);
  }

  public static IDiscoveryComputerRepository provideDiscoveryComputerRepository(Context appContext,
      CoroutineScope globalScope, CoroutineDispatcher ioDispatcher,
      NexusComputerDetailsSource computerDetailsSource,
      PcAppLocalDataSource pcAppLocalDataSource, IRazerIdManager razerIdManager,
      IPublicIPAddressService publicIPAddressService, IWakeOnLanManager wakeOnLanManager) {
    IDiscoveryComputerRepository repository = DataSourceModule.INSTANCE.provideDiscoveryComputerRepository(appContext, globalScope, ioDispatcher, computerDetailsSource, pcAppLocalDataSource, razerIdManager, publicIPAddressService, wakeOnLanManager);
    // A null repository from the module raises NullPointerException here, so get() either returns
    // a repository or throws.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
