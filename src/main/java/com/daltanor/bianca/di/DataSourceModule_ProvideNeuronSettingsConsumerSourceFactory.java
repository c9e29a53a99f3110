/*
 * Supplies the NeuronRemotePlaySettingsSource under the method name
 * provideNeuronSettingsConsumerSource. get() forwards to that static method, which asks
 * DataSourceModule.INSTANCE and throws if the module returns null.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.neuron.sources.NeuronRemotePlaySettingsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideNeuronSettingsConsumerSourceFactory implements Factory<NeuronRemotePlaySettingsSource> {
  @Override
  public NeuronRemotePlaySettingsSource get() {
    return provideNeuronSettingsConsumerSource();
  }

  public static DataSourceModule_ProvideNeuronSettingsConsumerSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NeuronRemotePlaySettingsSource provideNeuronSettingsConsumerSource() {
    NeuronRemotePlaySettingsSource source = DataSourceModule.INSTANCE.provideNeuronSettingsConsumerSource();
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  /**
   * Holds the one shared factory. It is created when the holder class is first initialized, on
   * first access to INSTANCE, and is never replaced.
   */
  public static final class InstanceHolder {
    private static final DataSourceModule_ProvideNeuronSettingsConsumerSourceFactory INSTANCE = new DataSourceModule_ProvideNeuronSettingsConsumerSourceFactory();

    private InstanceHolder() {}
  }
}
