/*
 * Builds PublicIPAddressService objects for Dagger from a single GenericApi provider. get()
 * resolves it and passes the result to newInstance, which calls the service constructor.
 */
package com.daltanor.bianca.neuron.discovery.publicip;

import com.daltanor.bianca.api.address.GenericApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublicIPAddressService_Factory implements Factory<PublicIPAddressService> {
  private final Provider<GenericApi> genericApiProvider;

  public PublicIPAddressService_Factory(Provider<GenericApi> genericApiProvider) {
    this.genericApiProvider = genericApiProvider;
  }

  @Override
  public PublicIPAddressService get() {
    // A new service is constructed on every call. Only the GenericApi instance may be shared,
    // depending on its provider.
    return newInstance(genericApiProvider.get());
  }

  public static PublicIPAddressService_Factory create(Provider<GenericApi> genericApiProvider) {
    return new PublicIPAddressService_Factory(genericApiProvider);
  }

  public static PublicIPAddressService newInstance(GenericApi genericApi) {
    return new PublicIPAddressService(genericApi);
  }
}
