/*
 * Supplies a Retrofit from the no-argument NetworkModule.INSTANCE.providesGenericApiRetrofit, so
 * the factory has no fields and create() can hand out one shared instance.
 */
package com.daltanor.bianca.di;

import dagger.internal.Factory;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesGenericApiRetrofitFactory implements Factory<Retrofit> {
  @Override
  public Retrofit get() {
    return providesGenericApiRetrofit();
  }

  public static NetworkModule_ProvidesGenericApiRetrofitFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit providesGenericApiRetrofit() {
    Retrofit retrofit = NetworkModule.INSTANCE.providesGenericApiRetrofit();
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }

  /**
   * The JVM creates the single factory object the first time create() uses this class; each get()
   * still calls the module method again.
   */
  public static final class InstanceHolder {
    private static final NetworkModule_ProvidesGenericApiRetrofitFactory INSTANCE = new NetworkModule_ProvidesGenericApiRetrofitFactory();

    private InstanceHolder() {}
  }
}
