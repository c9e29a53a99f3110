/*
 * Provides a NeuronMetaDataSource with no inputs. get() calls the static
 * provideNeuronMetaDataSource, which takes the source from DataSourceModule.INSTANCE and throws if
 * it is null.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.neuron.sources.NeuronMetaDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideNeuronMetaDataSourceFactory implements Factory<NeuronMetaDataSource> {
  @Override
  public NeuronMetaDataSource get() {
    return provideNeuronMetaDataSource();
  }

  public static DataSourceModule_ProvideNeuronMetaDataSourceFactory create() {
    // The factory has no fields, so a single instance from InstanceHolder serves every create()
    // call; the holder is loaded lazily on first use.
    return InstanceHolder.INSTANCE;
  }

  public static NeuronMetaDataSource provideNeuronMetaDataSource() {
    NeuronMetaDataSource source = DataSourceModule.INSTANCE.provideNeuronMetaDataSource();
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  public static final class InstanceHolder {
    private static final DataSourceModule_ProvideNeuronMetaDataSourceFactory INSTANCE = new DataSourceModule_ProvideNeuronMetaDataSourceFactory();

    private InstanceHolder() {}
  }
}
