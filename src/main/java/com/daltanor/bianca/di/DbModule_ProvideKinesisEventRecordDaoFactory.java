/*
 * Supplies a KinesisEventRecordDao by resolving the AppDatabase from dbProvider on each get() and
 * passing it to DbModule.INSTANCE.provideKinesisEventRecordDao. The static method holds the module
 * call and the check, so calling it directly behaves the same as calling get().
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.model.database.dao.KinesisEventRecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DbModule_ProvideKinesisEventRecordDaoFactory implements Factory<KinesisEventRecordDao> {
  private final Provider<AppDatabase> dbProvider;

  public DbModule_ProvideKinesisEventRecordDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public KinesisEventRecordDao get() {
    return provideKinesisEventRecordDao(dbProvider.get());
  }

  public static DbModule_ProvideKinesisEventRecordDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DbModule_ProvideKinesisEventRecordDaoFactory(dbProvider);
  }

  public static KinesisEventRecordDao provideKinesisEventRecordDao(AppDatabase db) {
    KinesisEventRecordDao dao = DbModule.INSTANCE.provideKinesisEventRecordDao(db);
    // A null DAO is rejected here with a NullPointerException instead of being passed on.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
