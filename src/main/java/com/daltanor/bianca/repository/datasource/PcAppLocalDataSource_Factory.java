/*
 * Builds PcAppLocalDataSource objects for Dagger: get asks the stored Provider for a PcAppDao and
 * passes it to newInstance, which calls the constructor.
 */
package com.daltanor.bianca.repository.datasource;

import com.daltanor.bianca.model.database.dao.PcAppDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PcAppLocalDataSource_Factory implements Factory<PcAppLocalDataSource> {
  private final Provider<PcAppDao> pcAppDaoProvider;

  public PcAppLocalDataSource_Factory(Provider<PcAppDao> pcAppDaoProvider) {
    this.pcAppDaoProvider = pcAppDaoProvider;
  }

  @Override
  public PcAppLocalDataSource get() {
    // A DAO is requested on every get, so whether instances share one PcAppDao depends on the
    // provider's scoping.
    return newInstance(pcAppDaoProvider.get());
  }

  public static PcAppLocalDataSource_Factory create(Provider<PcAppDao> pcAppDaoProvider) {
    return new PcAppLocalDataSource_Factory(pcAppDaoProvider);
  }

  public static PcAppLocalDataSource newInstance(PcAppDao pcAppDao) {
    return new PcAppLocalDataSource(pcAppDao);
  }
}
