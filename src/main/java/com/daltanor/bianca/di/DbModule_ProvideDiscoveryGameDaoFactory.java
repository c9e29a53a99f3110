/*
 * Produces a DiscoveryGameDao by fetching the AppDatabase from dbProvider on each get() and
 * passing it to DbModule.INSTANCE.provideDiscoveryGameDao. The static method can also be called
 * directly with a database already in hand.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.model.database.dao.DiscoveryGameDao;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DbModule_ProvideDiscoveryGameDaoFactory implements Factory<DiscoveryGameDao> {
  private final Provider<AppDatabase> dbProvider;

  public DbModule_ProvideDiscoveryGameDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DiscoveryGameDao get() {
    return provideDiscoveryGameDao(dbProvider.get());
  }

  public static DbModule_ProvideDiscoveryGameDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DbModule_ProvideDiscoveryGameDaoFactory(dbProvider);
  }

  public static DiscoveryGameDao provideDiscoveryGameDao(AppDatabase db) {
    DiscoveryGameDao dao = DbModule.INSTANCE.provideDiscoveryGameDao(db);
    // A null DAO from the module fails right here with a NullPointerException.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
