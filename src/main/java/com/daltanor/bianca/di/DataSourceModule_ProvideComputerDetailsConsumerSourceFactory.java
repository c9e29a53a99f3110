/*
 * Wraps the computer details DAO in the consumer-side computer details source. The constructor
 * captures the DAO provider, and each get() resolves and casts it and passes it to the static
 * method, which asks the module for the source and checks it for null.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.dao.ComputerDetailsDao;
import com.daltanor.bianca.neuron.sources.NeuronComputerDetailsSource;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideComputerDetailsConsumerSourceFactory implements Factory {
  private final Provider daoProvider;

  public DataSourceModule_ProvideComputerDetailsConsumerSourceFactory(
      Provider daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public NeuronComputerDetailsSource get() {
    // Each get() performs a new DAO lookup; whether the same DAO comes back depends on how its
    // provider is bound.
    return provideComputerDetailsConsumerSource((ComputerDetailsDao) daoProvider.get());
  }

  public static DataSourceModule_ProvideComputerDetailsConsumerSourceFactory create(
      Provider daoProvider) {
    return new DataSourceModule_ProvideComputerDetailsConsumerSourceFactory(daoProvider);
  }

  public static NeuronComputerDetailsSource provideComputerDetailsConsumerSource(
      ComputerDetailsDao dao) {
    NeuronComputerDetailsSource source = DataSourceModule.INSTANCE.provideComputerDetailsConsumerSource(dao);
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }
}
