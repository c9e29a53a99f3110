/*
 * Builds a FastApi from the Retrofit that retrofitProvider returns, using
 * NetworkModule.INSTANCE.providesFastApi. The Retrofit is resolved again on each get(), so the API
 * object uses whichever Retrofit that provider gives at the time.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.api.address.FastApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesFastApiFactory implements Factory<FastApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesFastApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FastApi get() {
    return providesFastApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvidesFastApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesFastApiFactory(retrofitProvider);
  }

  public static FastApi providesFastApi(Retrofit retrofit) {
    FastApi api = NetworkModule.INSTANCE.providesFastApi(retrofit);
    // A null API object from the module throws a NullPointerException here rather than being
    // returned.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
