/*
 * Supplies a SettingsDao by fetching the AppDatabase from dbProvider on every get() and passing it
 * to DbModule.INSTANCE.provideSettingsDao, keeping nothing between calls.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.model.database.dao.SettingsDao;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DbModule_ProvideSettingsDaoFactory implements Factory<SettingsDao> {
  private final Provider<AppDatabase> dbProvider;

  public DbModule_ProvideSettingsDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SettingsDao get() {
    return provideSettingsDao(dbProvider.get());
  }

  public static DbModule_ProvideSettingsDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DbModule_ProvideSettingsDaoFactory(dbProvider);
  }

  public static SettingsDao provideSettingsDao(AppDatabase db) {
    SettingsDao dao = DbModule.INSTANCE.provideSettingsDao(db);
    // Turns a null DAO from the module into a NullPointerException at this point, so callers
    // always get a real DAO or an exception.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
