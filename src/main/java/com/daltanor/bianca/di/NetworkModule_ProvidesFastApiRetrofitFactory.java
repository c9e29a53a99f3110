/*
 * Supplies a Retrofit from NetworkModule.INSTANCE.providesFastApiRetrofit, which takes no
 * arguments, so the factory needs no providers and can be shared through a single holder instance.
 */
package com.daltanor.bianca.di;

import dagger.internal.Factory;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesFastApiRetrofitFactory implements Factory<Retrofit> {
  @Override
  public Retrofit get() {
    return providesFastApiRetrofit();
  }

  public static NetworkModule_ProvidesFastApiRetrofitFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit providesFastApiRetrofit() {
    Retrofit retrofit = NetworkModule.INSTANCE.providesFastApiRetrofit();
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }

  /**
   * The JVM builds the single factory object when create() first uses this class; get() still
   * calls the module method each time, so sharing the factory does not by itself share one
   * Retrofit.
   */
  public static final class InstanceHolder {
    private static final NetworkModule_ProvidesFastApiRetrofitFactory INSTANCE = new NetworkModule_ProvidesFastApiRetrofitFactory();

    private InstanceHolder() {}
  }
}
