package com.daltanor.bianca.di;

import com.bumptech.glide.c;
import com.daltanor.bianca.neuron.sources.NeuronRemotePlaySettingsSource;

import dagger.internal.Factory;

/**
 * Factory for NeuronRemotePlaySettingsSource with no inputs. A single instance is shared through
 * InstanceHolder.
 */
public final class DataSourceModule_ProvideNeuronSettingsConsumerSourceFactory implements Factory<NeuronRemotePlaySettingsSource> {
  @Override
  public NeuronRemotePlaySettingsSource get() {
    return provideNeuronSettingsConsumerSource();
  }

  public static DataSourceModule_ProvideNeuronSettingsConsumerSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The result is also the settings input of the shared content consumer factory.
   */
  public static NeuronRemotePlaySettingsSource provideNeuronSettingsConsumerSource() {
    NeuronRemotePlaySettingsSource source = DataSourceModule.INSTANCE.provideNeuronSettingsConsumerSource();
    c.f(source);
    return source;
  }

  public static final class InstanceHolder {
    private static final DataSourceModule_ProvideNeuronSettingsConsumerSourceFactory INSTANCE = new DataSourceModule_ProvideNeuronSettingsConsumerSourceFactory();

    private InstanceHolder() {}
  }
}
