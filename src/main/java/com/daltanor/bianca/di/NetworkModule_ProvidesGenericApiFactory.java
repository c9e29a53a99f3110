/*
 * Builds a GenericApi from the Retrofit that retrofitProvider returns, using
 * NetworkModule.INSTANCE.providesGenericApi. Nothing is cached here, so each get() resolves the
 * Retrofit again and asks the module for a new result.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.api.address.GenericApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesGenericApiFactory implements Factory<GenericApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesGenericApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GenericApi get() {
    return providesGenericApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvidesGenericApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesGenericApiFactory(retrofitProvider);
  }

  public static GenericApi providesGenericApi(Retrofit retrofit) {
    GenericApi api = NetworkModule.INSTANCE.providesGenericApi(retrofit);
    // A null API object from the module is turned into a NullPointerException at this point.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
