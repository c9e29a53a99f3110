/*
 * Supplies a PcAppDao by fetching the AppDatabase from dbProvider on every get() and passing it to
 * DbModule.INSTANCE.providePcAppDao.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.model.database.dao.PcAppDao;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DbModule_ProvidePcAppDaoFactory implements Factory<PcAppDao> {
  private final Provider<AppDatabase> dbProvider;

  public DbModule_ProvidePcAppDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PcAppDao get() {
    return providePcAppDao(dbProvider.get());
  }

  public static DbModule_ProvidePcAppDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DbModule_ProvidePcAppDaoFactory(dbProvider);
  }

  public static PcAppDao providePcAppDao(AppDatabase db) {
    PcAppDao dao = DbModule.INSTANCE.providePcAppDao(db);
    // A null result from the module throws a NullPointerException here, so the DAO that get()
    // returns is always non-null.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
