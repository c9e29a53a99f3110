/*
 * Supplies a Retrofit built from the local config manager by delegating to NetworkModule.INSTANCE.
 * get() resolves the config manager from its provider and passes it to the static
 * providesS3ApiRetrofit, which a component can also call directly with an instance it already
 * holds.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.manager.inter.ILocalConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesS3ApiRetrofitFactory implements Factory<Retrofit> {
  /**
   * Held as a provider, so the config manager is not fetched until get() runs.
   */
  private final Provider<ILocalConfigManager> localConfigProvider;

  public NetworkModule_ProvidesS3ApiRetrofitFactory(Provider<ILocalConfigManager> localConfigProvider) {
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public Retrofit get() {
    // Each call fetches the config manager and calls into the module again; this factory keeps no
    // copy of the result.
    return providesS3ApiRetrofit(localConfigProvider.get());
  }

  public static NetworkModule_ProvidesS3ApiRetrofitFactory create(
      Provider<ILocalConfigManager> localConfigProvider) {
    return new NetworkModule_ProvidesS3ApiRetrofitFactory(localConfigProvider);
  }

  /**
   * Delegates to NetworkModule.INSTANCE. The returned Retrofit goes through checkNotNullFromProvides before it is
   * handed out.
   */
  public static Retrofit providesS3ApiRetrofit(ILocalConfigManager localConfig) {
    Retrofit retrofit = NetworkModule.INSTANCE.providesS3ApiRetrofit(localConfig);
    // Throws here if the module returned null, so a null Retrofit is never handed out.
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
