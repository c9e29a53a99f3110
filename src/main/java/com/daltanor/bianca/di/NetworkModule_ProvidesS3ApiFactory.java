package com.daltanor.bianca.di;

import com.daltanor.bianca.api.address.S3Api;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces S3Api from the Retrofit its provider supplies. The actual
 * construction is delegated to NetworkModule.
 */
public final class NetworkModule_ProvidesS3ApiFactory implements Factory<S3Api> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesS3ApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public S3Api get() {
    return providesS3Api(retrofitProvider.get());
  }

  public static NetworkModule_ProvidesS3ApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesS3ApiFactory(retrofitProvider);
  }

  /**
   * Static entry point, so a component can build the api without a factory instance. The result
   * passes through checkNotNullFromProvides before it is returned.
   */
  public static S3Api providesS3Api(Retrofit retrofit) {
    S3Api api = NetworkModule.INSTANCE.providesS3Api(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
