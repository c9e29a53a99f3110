/*
 * Turns the computer details DAO into the provider-side computer details source. The stored DAO
 * provider is resolved on each get() and passed to the static method, which calls the module and
 * rejects a null source.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.dao.ComputerDetailsDao;
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideComputerDetailsDaoFactory implements Factory {
  private final Provider daoProvider;

  public DataSourceModule_ProvideComputerDetailsDaoFactory(Provider daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public NexusComputerDetailsSource get() {
    return provideComputerDetailsDao((ComputerDetailsDao) daoProvider.get());
  }

  public static DataSourceModule_ProvideComputerDetailsDaoFactory create(Provider daoProvider) {
    return new DataSourceModule_ProvideComputerDetailsDaoFactory(daoProvider);
  }

  /**
   * Despite the method name, the result is the source the module returns for the given DAO, not
   * the DAO itself.
   */
  public static NexusComputerDetailsSource provideComputerDetailsDao(ComputerDetailsDao dao) {
    NexusComputerDetailsSource source = DataSourceModule.INSTANCE.provideComputerDetailsDao(dao);
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }
}
