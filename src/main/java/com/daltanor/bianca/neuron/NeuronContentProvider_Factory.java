/*
 * Builds NeuronContentProvider instances for Dagger from five source providers. The constructor,
 * or create, only stores the providers. Each get() call asks every provider for its current
 * instance and passes the results to newInstance, which calls the NeuronContentProvider
 * constructor in a fixed argument order. newInstance can also be called directly with ready-made
 * sources, skipping the providers.
 */
package com.daltanor.bianca.neuron;

import com.daltanor.bianca.neuron.sources.NeuronAndroidCryptoSource;
import com.daltanor.bianca.neuron.sources.NeuronComputerDetailsSource;
import com.daltanor.bianca.neuron.sources.NeuronEventsSource;
import com.daltanor.bianca.neuron.sources.NeuronMetaDataSource;
import com.daltanor.bianca.neuron.sources.NeuronRemotePlaySettingsSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeuronContentProvider_Factory implements Factory<NeuronContentProvider> {
  /**
   * Providers are held instead of their values, so each source is resolved only when get() runs,
   * with whatever scoping its own binding has.
   */
  private final Provider<NeuronComputerDetailsSource> computerDetailsSourceProvider;

  private final Provider<NeuronAndroidCryptoSource> androidCryptoSourceProvider;

  private final Provider<NeuronRemotePlaySettingsSource> settingsSourceProvider;

  private final Provider<NeuronMetaDataSource> metaDataSourceProvider;

  private final Provider<NeuronEventsSource> neuronEventsSourceProvider;

  public NeuronContentProvider_Factory(
      Provider<NeuronComputerDetailsSource> computerDetailsSourceProvider,
      Provider<NeuronAndroidCryptoSource> androidCryptoSourceProvider,
      Provider<NeuronRemotePlaySettingsSource> settingsSourceProvider,
      Provider<NeuronMetaDataSource> metaDataSourceProvider,
      Provider<NeuronEventsSource> neuronEventsSourceProvider) {
    this.computerDetailsSourceProvider = computerDetailsSourceProvider;
    this.androidCryptoSourceProvider = androidCryptoSourceProvider;
    this.settingsSourceProvider = settingsSourceProvider;
    this.metaDataSourceProvider = metaDataSourceProvider;
    this.neuronEventsSourceProvider = neuronEventsSourceProvider;
  }

  @Override
  public NeuronContentProvider get() {
    // Nothing is cached here: each call constructs a new NeuronContentProvider, though the sources
    // may be shared if their providers return the same object.
    return newInstance(computerDetailsSourceProvider.get(), androidCryptoSourceProvider.get(), settingsSourceProvider.get(), metaDataSourceProvider.get(), neuronEventsSourceProvider.get());
  }

  public static NeuronContentProvider_Factory create(
      Provider<NeuronComputerDetailsSource> computerDetailsSourceProvider,
      Provider<NeuronAndroidCryptoSource> androidCryptoSourceProvider,
      Provider<NeuronRemotePlaySettingsSource> settingsSourceProvider,
      Provider<NeuronMetaDataSource> metaDataSourceProvider,
      Provider<NeuronEventsSource> neuronEventsSourceProvider) {
    return new NeuronContentProvider_Factory(computerDetailsSourceProvider, androidCryptoSourceProvider, settingsSourceProvider, metaDataSourceProvider, neuronEventsSourceProvider);
  }

  /**
   * Argument order matches the NeuronContentProvider constructor; all five parameter types differ,
   * so a swapped order would not compile.
   */
  public static NeuronContentProvider newInstance(
      NeuronComputerDetailsSource computerDetailsSource,
      NeuronAndroidCryptoSource androidCryptoSource,
      NeuronRemotePlaySettingsSource settingsSource, NeuronMetaDataSource metaDataSource,
      NeuronEventsSource neuronEventsSource) {
    return new NeuronContentProvider(computerDetailsSource, androidCryptoSource, settingsSource, metaDataSource, neuronEventsSource);
  }
}
