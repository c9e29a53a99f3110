/*
 * Supplies the consumer-side crypto source that the data source module builds. The factory has no
 * fields and no dependencies, so the one instance held by InstanceHolder serves all callers, and
 * get() forwards to the static provider each time.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.neuron.sources.NeuronAndroidCryptoSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideAndroidCryptoConsumerSourceFactory implements Factory {
  @Override
  public NeuronAndroidCryptoSource get() {
    return provideAndroidCryptoConsumerSource();
  }

  public static DataSourceModule_ProvideAndroidCryptoConsumerSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module result passes through checkNotNullFromProvides before it is handed back.
   */
  public static NeuronAndroidCryptoSource provideAndroidCryptoConsumerSource() {
    NeuronAndroidCryptoSource source = DataSourceModule.INSTANCE.provideAndroidCryptoConsumerSource();
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  public static final class InstanceHolder {
    /**
     * The JVM initializes this lazily on the first create() call, and the private holder
     * constructor blocks any other holder instance.
     */
    private static final DataSourceModule_ProvideAndroidCryptoConsumerSourceFactory INSTANCE = new DataSourceModule_ProvideAndroidCryptoConsumerSourceFactory();

    private InstanceHolder() {}
  }
}
