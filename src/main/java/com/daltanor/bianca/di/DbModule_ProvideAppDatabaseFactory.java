/*
 * Supplies the AppDatabase by reading the application Context from its provider on every get() and
 * handing it to DbModule.INSTANCE.provideAppDatabase, then rejecting a null result.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.model.database.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DbModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> appContextProvider;

  public DbModule_ProvideAppDatabaseFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  /**
   * Nothing here caches the database, and each call runs the module method again, so any sharing
   * of one database object has to come from the module or from whatever wraps this factory.
   */
  @Override
  public AppDatabase get() {
    return provideAppDatabase(appContextProvider.get());
  }

  public static DbModule_ProvideAppDatabaseFactory create(Provider<Context> appContextProvider) {
    return new DbModule_ProvideAppDatabaseFactory(appContextProvider);
  }

  public static AppDatabase provideAppDatabase(Context appContext) {
    AppDatabase database = DbModule.INSTANCE.provideAppDatabase(appContext);
    Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}
