/*
 * Supplies an OverlayAppDao by fetching the AppDatabase from dbProvider on each get() and calling
 * DbModule.INSTANCE.provideOverlayApp. No DAO is kept between calls, so each get() asks the module
 * again.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.model.database.dao.OverlayAppDao;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DbModule_ProvideOverlayAppFactory implements Factory<OverlayAppDao> {
  private final Provider<AppDatabase> dbProvider;

  public DbModule_ProvideOverlayAppFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public OverlayAppDao get() {
    return provideOverlayApp(dbProvider.get());
  }

  public static DbModule_ProvideOverlayAppFactory create(Provider<AppDatabase> dbProvider) {
    return new DbModule_ProvideOverlayAppFactory(dbProvider);
  }

  public static OverlayAppDao provideOverlayApp(AppDatabase db) {
    OverlayAppDao dao = DbModule.INSTANCE.provideOverlayApp(db);
    // If the module returns null, a NullPointerException is thrown here, before the value can
    // reach any caller.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
