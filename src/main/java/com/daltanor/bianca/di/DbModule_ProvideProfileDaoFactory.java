/*
 * Supplies a ProfileDao by resolving the AppDatabase from dbProvider on each get() and delegating
 * to DbModule.INSTANCE.provideProfileDao, with no caching between calls.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.model.database.dao.ProfileDao;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DbModule_ProvideProfileDaoFactory implements Factory<ProfileDao> {
  private final Provider<AppDatabase> dbProvider;

  public DbModule_ProvideProfileDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ProfileDao get() {
    return provideProfileDao(dbProvider.get());
  }

  public static DbModule_ProvideProfileDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DbModule_ProvideProfileDaoFactory(dbProvider);
  }

  public static ProfileDao provideProfileDao(AppDatabase db) {
    ProfileDao dao = DbModule.INSTANCE.provideProfileDao(db);
    // A null DAO from the module makes this check throw a NullPointerException, so get() never
    // returns null.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
