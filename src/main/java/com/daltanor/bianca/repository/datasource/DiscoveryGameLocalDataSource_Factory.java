/*
 * Builds DiscoveryGameLocalDataSource objects for Dagger: the factory keeps a Provider of
 * DiscoveryGameDao, and on each get it fetches a DAO and hands it to newInstance, which calls the
 * constructor.
 */
package com.daltanor.bianca.repository.datasource;

import com.daltanor.bianca.model.database.dao.DiscoveryGameDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoveryGameLocalDataSource_Factory implements Factory<DiscoveryGameLocalDataSource> {
  private final Provider<DiscoveryGameDao> discoveryGameDAOProvider;

  public DiscoveryGameLocalDataSource_Factory(
      Provider<DiscoveryGameDao> discoveryGameDAOProvider) {
    this.discoveryGameDAOProvider = discoveryGameDAOProvider;
  }

  @Override
  public DiscoveryGameLocalDataSource get() {
    // The DAO is resolved on every get rather than when the factory is made, so the provider's
    // scoping decides whether data sources share one DAO.
    return newInstance(discoveryGameDAOProvider.get());
  }

  public static DiscoveryGameLocalDataSource_Factory create(
      Provider<DiscoveryGameDao> discoveryGameDAOProvider) {
    return new DiscoveryGameLocalDataSource_Factory(discoveryGameDAOProvider);
  }

  public static DiscoveryGameLocalDataSource newInstance(DiscoveryGameDao discoveryGameDAO) {
    return new DiscoveryGameLocalDataSource(discoveryGameDAO);
  }
}
