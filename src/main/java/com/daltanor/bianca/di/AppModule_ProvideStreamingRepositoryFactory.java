/*
 * Supplies the IStreamingRepository from AppModule with no dependencies. create() hands out one
 * shared factory from InstanceHolder, and each get() still calls AppModule rather than reusing a
 * stored repository.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.repository.inter.IStreamingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideStreamingRepositoryFactory implements Factory<IStreamingRepository> {
  @Override
  public IStreamingRepository get() {
    return provideStreamingRepository();
  }

  public static AppModule_ProvideStreamingRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IStreamingRepository provideStreamingRepository() {
    IStreamingRepository streamingRepository = AppModule.INSTANCE.provideStreamingRepository();
    // A null repository from AppModule ends here as a NullPointerException.
    Preconditions.checkNotNullFromProvides(streamingRepository);
    return streamingRepository;
  }

  public static final class InstanceHolder {
    private static final AppModule_ProvideStreamingRepositoryFactory INSTANCE = new AppModule_ProvideStreamingRepositoryFactory();

    /**
     * The private constructor keeps the holder from being instantiated; it only carries INSTANCE.
     */
    private InstanceHolder() {}
  }
}
