/*
 * Supplies the NeuronEventsSource from an IAnalyticsManager. get() resolves the analytics manager
 * and forwards it to the static provideNeuronEventsSource, which has DataSourceModule.INSTANCE
 * build the source and throws if the result is null.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.neuron.sources.NeuronEventsSource;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideNeuronEventsSourceFactory implements Factory<NeuronEventsSource> {
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  public DataSourceModule_ProvideNeuronEventsSourceFactory(
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public NeuronEventsSource get() {
    return provideNeuronEventsSource(analyticsManagerProvider.get());
  }

  public static DataSourceModule_ProvideNeuronEventsSourceFactory create(
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new DataSourceModule_ProvideNeuronEventsSourceFactory(analyticsManagerProvider);
  }

  public static NeuronEventsSource provideNeuronEventsSource(
      IAnalyticsManager analyticsManager) {
    // This static form lets a caller that already holds the manager skip the provider. The null
    // check still applies, so the method returns the module's object or throws.
    NeuronEventsSource source = DataSourceModule.INSTANCE.provideNeuronEventsSource(analyticsManager);
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }
}
