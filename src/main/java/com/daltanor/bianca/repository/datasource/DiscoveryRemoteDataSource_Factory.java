/*
 * Creates DiscoveryRemoteDataSource objects for Dagger from three providers, for GenericApi,
 * NexusApi and ILocalConfigManager. create stores them in a new factory; get resolves each
 * provider and passes the results to newInstance, which calls the constructor directly.
 * newInstance can also build a data source from ready objects without any provider.
 */
package com.daltanor.bianca.repository.datasource;

import com.daltanor.bianca.api.address.GenericApi;
import com.daltanor.bianca.api.address.NexusApi;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoveryRemoteDataSource_Factory implements Factory<DiscoveryRemoteDataSource> {
  private final Provider<GenericApi> genericApiProvider;

  private final Provider<NexusApi> nexusApiProvider;

  private final Provider<ILocalConfigManager> localConfigProvider;

  public DiscoveryRemoteDataSource_Factory(Provider<GenericApi> genericApiProvider,
      Provider<NexusApi> nexusApiProvider, Provider<ILocalConfigManager> localConfigProvider) {
    this.genericApiProvider = genericApiProvider;
    this.nexusApiProvider = nexusApiProvider;
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public DiscoveryRemoteDataSource get() {
    // Arguments are evaluated left to right, so if one provider throws, later providers are not
    // resolved; their order must match newInstance's parameters.
    return newInstance(genericApiProvider.get(), nexusApiProvider.get(), localConfigProvider.get());
  }

  public static DiscoveryRemoteDataSource_Factory create(Provider<GenericApi> genericApiProvider,
      Provider<NexusApi> nexusApiProvider, Provider<ILocalConfigManager> localConfigProvider) {
    return new DiscoveryRemoteDataSource_Factory(genericApiProvider, nexusApiProvider, localConfigProvider);
  }

  public static DiscoveryRemoteDataSource newInstance(GenericApi genericApi, NexusApi nexusApi,
      ILocalConfigManager localConfig) {
    return new DiscoveryRemoteDataSource(genericApi, nexusApi, localConfig);
  }
}
