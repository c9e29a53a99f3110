/*
 * Builds a NexusApi from the Retrofit that retrofitProvider returns, using
 * NetworkModule.INSTANCE.providesNexusApi. The Retrofit is fetched anew on each get(), and the
 * result passes through the same static method that direct callers use.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.api.address.NexusApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesNexusApiFactory implements Factory<NexusApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesNexusApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NexusApi get() {
    return providesNexusApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvidesNexusApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesNexusApiFactory(retrofitProvider);
  }

  public static NexusApi providesNexusApi(Retrofit retrofit) {
    NexusApi api = NetworkModule.INSTANCE.providesNexusApi(retrofit);
    // If the module returns null, a NullPointerException is thrown here instead of the null being
    // passed on.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
