/*
 * Supplies a UserAppDao by fetching the AppDatabase from dbProvider on every get() and passing it
 * to DbModule.INSTANCE.provideUserAppDao, keeping nothing between calls.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.model.database.dao.UserAppDao;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DbModule_ProvideUserAppDaoFactory implements Factory<UserAppDao> {
  private final Provider<AppDatabase> dbProvider;

  public DbModule_ProvideUserAppDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserAppDao get() {
    return provideUserAppDao(dbProvider.get());
  }

  public static DbModule_ProvideUserAppDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DbModule_ProvideUserAppDaoFactory(dbProvider);
  }

  public static UserAppDao provideUserAppDao(AppDatabase db) {
    UserAppDao dao = DbModule.INSTANCE.provideUserAppDao(db);
    // A null DAO from the module throws a NullPointerException here rather than being returned.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
