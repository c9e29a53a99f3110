/*
 * Builds the DiscoveryRemoteDataSource from two API clients, GenericApi and NexusApi, plus the
 * local config manager. The constructor and create() only store the three Providers, and nothing
 * is resolved until get(). get() fetches all three and calls the static
 * provideGameDiscoveryRemoteDataSource, which delegates to DataSourceModule.INSTANCE and throws if
 * the module hands back null.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.api.address.GenericApi;
import com.daltanor.bianca.api.address.NexusApi;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideGameDiscoveryRemoteDataSourceFactory implements Factory<DiscoveryRemoteDataSource> {
  private final Provider<GenericApi> genericApiProvider;

  private final Provider<NexusApi> nexusApiProvider;

  private final Provider<ILocalConfigManager> localConfigProvider;

  public DataSourceModule_ProvideGameDiscoveryRemoteDataSourceFactory(
      Provider<GenericApi> genericApiProvider, Provider<NexusApi> nexusApiProvider,
      Provider<ILocalConfigManager> localConfigProvider) {
    this.genericApiProvider = genericApiProvider;
    this.nexusApiProvider = nexusApiProvider;
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public DiscoveryRemoteDataSource get() {
    // Argument order matters here. The generic API is resolved first, then the nexus API, then the
    // config manager, and a failure in an earlier provider means the later ones are never called.
    return provideGameDiscoveryRemoteDataSource(genericApiProvider.get(), nexusApiProvider.get(), localConfigProvider.get());
  }

  /**
   * create() and the constructor are interchangeable; both leave the providers unresolved.
   */
  public static DataSourceModule_ProvideGameDiscoveryRemoteDataSourceFactory create(
      Provider<GenericApi> genericApiProvider, Provider<NexusApi> nexusApiProvider,
      Provider<ILocalConfigManager> localConfigProvider) {
    return new DataSourceModule_ProvideGameDiscoveryRemoteDataSourceFactory(genericApiProvider, nexusApiProvider, localConfigProvider);
  }

  /**
   * Static form for already-resolved dependencies. The module result is passed to checkNotNullFromProvides before it is
   * returned.
   */
  public static DiscoveryRemoteDataSource provideGameDiscoveryRemoteDataSource(
      GenericApi genericApi, NexusApi nexusApi, ILocalConfigManager localConfig) {
    DiscoveryRemoteDataSource source = DataSourceModule.INSTANCE.provideGameDiscoveryRemoteDataSource(genericApi, nexusApi, localConfig);
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }
}
