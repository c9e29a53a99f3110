/*
 * Supplies a PlaylistDao by resolving the AppDatabase from dbProvider on each get() and delegating
 * to DbModule.INSTANCE.providePlaylistDao, with no caching between calls.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.model.database.dao.PlaylistDao;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DbModule_ProvidePlaylistDaoFactory implements Factory<PlaylistDao> {
  private final Provider<AppDatabase> dbProvider;

  public DbModule_ProvidePlaylistDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PlaylistDao get() {
    return providePlaylistDao(dbProvider.get());
  }

  public static DbModule_ProvidePlaylistDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DbModule_ProvidePlaylistDaoFactory(dbProvider);
  }

  public static PlaylistDao providePlaylistDao(AppDatabase db) {
    PlaylistDao dao = DbModule.INSTANCE.providePlaylistDao(db);
    // Rejects a null DAO from the module with a NullPointerException so that null never reaches a
    // caller.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
