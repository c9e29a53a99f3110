/*
 * Supplies a GenreDao by resolving the AppDatabase from dbProvider on each get() and delegating to
 * DbModule.INSTANCE.provideGenreDao.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.model.database.dao.GenreDao;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DbModule_ProvideGenreDaoFactory implements Factory<GenreDao> {
  private final Provider<AppDatabase> dbProvider;

  public DbModule_ProvideGenreDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public GenreDao get() {
    return provideGenreDao(dbProvider.get());
  }

  public static DbModule_ProvideGenreDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DbModule_ProvideGenreDaoFactory(dbProvider);
  }

  public static GenreDao provideGenreDao(AppDatabase db) {
    GenreDao dao = DbModule.INSTANCE.provideGenreDao(db);
    // Throws a NullPointerException when the module hands back null, so the DAO returned from
    // get() is never null.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
