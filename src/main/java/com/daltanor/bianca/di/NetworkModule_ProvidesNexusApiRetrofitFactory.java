/*
 * Supplies a Retrofit built by NetworkModule.INSTANCE.providesNexusApiRetrofit from an
 * ILocalConfigManager, which is resolved from its provider on every get(). Unlike the two
 * argument-free Retrofit factories shown here, this one needs a provider, so each call to
 * create(localConfigProvider) builds a new factory instead of returning a shared holder instance.
 * A null Retrofit from the module throws a NullPointerException.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.manager.inter.ILocalConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesNexusApiRetrofitFactory implements Factory<Retrofit> {
  private final Provider<ILocalConfigManager> localConfigProvider;

  public NetworkModule_ProvidesNexusApiRetrofitFactory(
      Provider<ILocalConfigManager> localConfigProvider) {
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public Retrofit get() {
    return providesNexusApiRetrofit(localConfigProvider.get());
  }

  public static NetworkModule_ProvidesNexusApiRetrofitFactory create(
      Provider<ILocalConfigManager> localConfigProvider) {
    return new NetworkModule_ProvidesNexusApiRetrofitFactory(localConfigProvider);
  }

  public static Retrofit providesNexusApiRetrofit(ILocalConfigManager localConfig) {
    Retrofit retrofit = NetworkModule.INSTANCE.providesNexusApiRetrofit(localConfig);
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
