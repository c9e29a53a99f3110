/*
 * Supplies an IPublicIPAddressService built on GenericApi. get() resolves the API provider and
 * passes it to the static providePublicIPAddressService, which has DataSourceModule.INSTANCE
 * create the service and throws if it is null.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.api.address.GenericApi;
import com.daltanor.bianca.neuron.discovery.publicip.IPublicIPAddressService;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvidePublicIPAddressServiceFactory implements Factory<IPublicIPAddressService> {
  private final Provider<GenericApi> genericApiProvider;

  public DataSourceModule_ProvidePublicIPAddressServiceFactory(
      Provider<GenericApi> genericApiProvider) {
    this.genericApiProvider = genericApiProvider;
  }

  @Override
  public IPublicIPAddressService get() {
    // The API is resolved anew on every call and no service is cached here, so two get() calls
    // make two module calls.
    return providePublicIPAddressService(genericApiProvider.get());
  }

  public static DataSourceModule_ProvidePublicIPAddressServiceFactory create(
      Provider<GenericApi> genericApiProvider) {
    // create() is equivalent to calling the constructor with the same provider.
    return new DataSourceModule_ProvidePublicIPAddressServiceFactory(genericApiProvider);
  }

  /**
   * Static form taking a resolved API. The module result goes through checkNotNullFromProvides before it is returned.
   */
  public static IPublicIPAddressService providePublicIPAddressService(GenericApi genericApi) {
    IPublicIPAddressService service = DataSourceModule.INSTANCE.providePublicIPAddressService(genericApi);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
