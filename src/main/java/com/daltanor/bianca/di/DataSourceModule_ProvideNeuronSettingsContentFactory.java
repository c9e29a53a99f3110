/*
 * Provides a NexusRemotePlaySettingsSource through the static provideNeuronSettingsContent. That
 * method takes the source from DataSourceModule.INSTANCE and throws on null, and get() simply
 * calls it.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.provider.sources.NexusRemotePlaySettingsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideNeuronSettingsContentFactory implements Factory<NexusRemotePlaySettingsSource> {
  @Override
  public NexusRemotePlaySettingsSource get() {
    return provideNeuronSettingsContent();
  }

  public static DataSourceModule_ProvideNeuronSettingsContentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The return type is the Nexus settings source, not the Neuron one produced by the similarly
   * named factory. Each call asks the module again.
   */
  public static NexusRemotePlaySettingsSource provideNeuronSettingsContent() {
    NexusRemotePlaySettingsSource source = DataSourceModule.INSTANCE.provideNeuronSettingsContent();
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  public static final class InstanceHolder {
    private static final DataSourceModule_ProvideNeuronSettingsContentFactory INSTANCE = new DataSourceModule_ProvideNeuronSettingsContentFactory();

    private InstanceHolder() {}
  }
}
