/*
 * Builds GameDiscoveryLocalDataSource instances for injection: each get call pulls a
 * GameDiscoveryDAO from the held provider and passes it to newInstance, which calls the
 * constructor.
 */
package com.daltanor.bianca.repository.datasource;

import com.daltanor.bianca.model.database.dao.GameDiscoveryDAO;

import javax.inject.Provider;

public final class GameDiscoveryLocalDataSource_Factory implements Provider<GameDiscoveryLocalDataSource> {
  private final Provider<GameDiscoveryDAO> gameDiscoveryDAOProvider;

  public GameDiscoveryLocalDataSource_Factory(
      Provider<GameDiscoveryDAO> gameDiscoveryDAOProvider) {
    this.gameDiscoveryDAOProvider = gameDiscoveryDAOProvider;
  }

  @Override
  public GameDiscoveryLocalDataSource get() {
    // The DAO provider is asked on every call, so whether data sources share one DAO depends on
    // that provider.
    return newInstance(gameDiscoveryDAOProvider.get());
  }

  public static GameDiscoveryLocalDataSource_Factory create(
      Provider<GameDiscoveryDAO> gameDiscoveryDAOProvider) {
    return new GameDiscoveryLocalDataSource_Factory(gameDiscoveryDAOProvider);
  }

  public static GameDiscoveryLocalDataSource newInstance(GameDiscoveryDAO gameDiscoveryDAO) {
    return new GameDiscoveryLocalDataSource(gameDiscoveryDAO);
  }
}
