/*
 * Turns the AppDatabase supplied by dbProvider into a ComputerDetailsDao by calling
 * DbModule.INSTANCE.provideComputerDetailsDao. Because the database is fetched again on each
 * get(), the DAO is tied to whichever database object that provider returns at the time.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.model.database.dao.ComputerDetailsDao;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DbModule_ProvideComputerDetailsDaoFactory implements Factory<ComputerDetailsDao> {
  private final Provider<AppDatabase> dbProvider;

  public DbModule_ProvideComputerDetailsDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ComputerDetailsDao get() {
    return provideComputerDetailsDao(dbProvider.get());
  }

  public static DbModule_ProvideComputerDetailsDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DbModule_ProvideComputerDetailsDaoFactory(dbProvider);
  }

  public static ComputerDetailsDao provideComputerDetailsDao(AppDatabase db) {
    ComputerDetailsDao dao = DbModule.INSTANCE.provideComputerDetailsDao(db);
    // If the module returns null, a NullPointerException is thrown here rather than a null DAO
    // reaching the injection site.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
