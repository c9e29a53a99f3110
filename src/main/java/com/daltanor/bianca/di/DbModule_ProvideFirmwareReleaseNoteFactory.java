/*
 * Produces a FirmwareReleaseNoteDao by fetching the AppDatabase from dbProvider on every get() and
 * passing it to DbModule.INSTANCE.provideFirmwareReleaseNote. Both get() and direct callers end up
 * in the same static method, so they get the same null check.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.model.database.dao.FirmwareReleaseNoteDao;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DbModule_ProvideFirmwareReleaseNoteFactory implements Factory<FirmwareReleaseNoteDao> {
  private final Provider<AppDatabase> dbProvider;

  public DbModule_ProvideFirmwareReleaseNoteFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public FirmwareReleaseNoteDao get() {
    return provideFirmwareReleaseNote(dbProvider.get());
  }

  public static DbModule_ProvideFirmwareReleaseNoteFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DbModule_ProvideFirmwareReleaseNoteFactory(dbProvider);
  }

  public static FirmwareReleaseNoteDao provideFirmwareReleaseNote(AppDatabase db) {
    // A null DAO returned by the module causes a NullPointerException here, so callers never
    // receive null.
    FirmwareReleaseNoteDao dao = DbModule.INSTANCE.provideFirmwareReleaseNote(db);
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
