/*
 * Assembles the INeuronContentProvider from five sources: computer details, Android crypto, remote
 * play settings, metadata and events. The five Providers are stored unresolved. get() resolves
 * them in parameter order and passes the values to the static provideSharedContentConsumer, which
 * delegates to DataSourceModule.INSTANCE and throws if it returns null. Several of these inputs
 * match the types produced by other factories in this package, so those factories can serve as the
 * providers here.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.neuron.sources.NeuronAndroidCryptoSource;
import com.daltanor.bianca.neuron.sources.NeuronComputerDetailsSource;
import com.daltanor.bianca.neuron.sources.NeuronEventsSource;
import com.daltanor.bianca.neuron.sources.NeuronMetaDataSource;
import com.daltanor.bianca.neuron.sources.NeuronRemotePlaySettingsSource;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideSharedContentConsumerFactory implements Factory<INeuronContentProvider> {
  /**
   * The field names say consumer source, but the types are the Neuron source classes named in the
   * constructor.
   */
  private final Provider<NeuronComputerDetailsSource> computerDetailsConsumerSourceProvider;

  private final Provider<NeuronAndroidCryptoSource> androidCryptoConsumerSourceProvider;

  /**
   * Takes a NeuronRemotePlaySettingsSource, the type
   * DataSourceModule_ProvideNeuronSettingsConsumerSourceFactory produces. Since a Dagger Factory
   * is a Provider, that factory can be passed here directly.
   */
  private final Provider<NeuronRemotePlaySettingsSource> settingsConsumerSourceProvider;

  /**
   * Matches the output type of DataSourceModule_ProvideNeuronMetaDataSourceFactory, whose shared
   * instance can fill this slot.
   */
  private final Provider<NeuronMetaDataSource> metaDataSourceProvider;

  /**
   * Matches the output type of DataSourceModule_ProvideNeuronEventsSourceFactory, which in turn
   * needs an analytics manager provider.
   */
  private final Provider<NeuronEventsSource> neuronEventsSourceProvider;

  public DataSourceModule_ProvideSharedContentConsumerFactory(
      Provider<NeuronComputerDetailsSource> computerDetailsConsumerSourceProvider,
      Provider<NeuronAndroidCryptoSource> androidCryptoConsumerSourceProvider,
      Provider<NeuronRemotePlaySettingsSource> settingsConsumerSourceProvider,
      Provider<NeuronMetaDataSource> metaDataSourceProvider,
      Provider<NeuronEventsSource> neuronEventsSourceProvider) {
    this.computerDetailsConsumerSourceProvider = computerDetailsConsumerSourceProvider;
    this.androidCryptoConsumerSourceProvider = androidCryptoConsumerSourceProvider;
    this.settingsConsumerSourceProvider = settingsConsumerSourceProvider;
    this.metaDataSourceProvider = metaDataSourceProvider;
    this.neuronEventsSourceProvider = neuronEventsSourceProvider;
  }

  @Override
  public INeuronContentProvider get() {
    // All five sources are resolved on every call, in the order listed. The module therefore
    // receives a fresh set of values each time, unless the providers themselves return the same
    // instances.
    return provideSharedContentConsumer(computerDetailsConsumerSourceProvider.get(), androidCryptoConsumerSourceProvider.get(), settingsConsumerSourceProvider.get(), metaDataSourceProvider.get(), neuronEventsSourceProvider.get());
  }

  public static DataSourceModule_ProvideSharedContentConsumerFactory create(
      Provider<NeuronComputerDetailsSource> computerDetailsConsumerSourceProvider,
      Provider<NeuronAndroidCryptoSource> androidCryptoConsumerSourceProvider,
      Provider<NeuronRemotePlaySettingsSource> settingsConsumerSourceProvider,
      Provider<NeuronMetaDataSource> metaDataSourceProvider,
      Provider<NeuronEventsSource> neuronEventsSourceProvider) {
    return new DataSourceModule_ProvideSharedContentConsumerFactory(computerDetailsConsumerSourceProvider, androidCryptoConsumerSourceProvider, settingsConsumerSourceProvider, metaDataSourceProvider, neuronEventsSourceProvider);
  }

  public static INeuronContentProvider provideSharedContentConsumer(
      NeuronComputerDetailsSource computerDetailsConsumerSource,
      NeuronAndroidCryptoSource androidCryptoConsumerSource,
      NeuronRemotePlaySettingsSource settingsConsumerSource,
      NeuronMetaDataSource metaDataSource, NeuronEventsSource neuronEventsSource) {
    // The five sources reach the module unchecked here; only the combined provider is tested for
    // null before it is returned.
    INeuronContentProvider provider = DataSourceModule.INSTANCE.provideSharedContentConsumer(computerDetailsConsumerSource, androidCryptoConsumerSource, settingsConsumerSource, metaDataSource, neuronEventsSource);
    Preconditions.checkNotNullFromProvides(provider);
    return provider;
  }
}
