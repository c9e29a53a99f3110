/*
 * Supplies a GenreLocalDataSource backed by the AppDatabase. get() resolves the database provider
 * and hands the value to the static provideGenreLocalDataSource, which asks
 * DataSourceModule.INSTANCE for the source and throws if the module yields null.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.repository.datasource.GenreLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideGenreLocalDataSourceFactory implements Factory<GenreLocalDataSource> {
  private final Provider<AppDatabase> databaseProvider;

  public DataSourceModule_ProvideGenreLocalDataSourceFactory(
      Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GenreLocalDataSource get() {
    return provideGenreLocalDataSource(databaseProvider.get());
  }

  public static DataSourceModule_ProvideGenreLocalDataSourceFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DataSourceModule_ProvideGenreLocalDataSourceFactory(databaseProvider);
  }

  /**
   * Static form taking a resolved database. The module result goes through checkNotNullFromProvides before it is
   * returned.
   */
  public static GenreLocalDataSource provideGenreLocalDataSource(AppDatabase database) {
    // The database passes straight through with no check of its own here, so a null database
    // reaches the module unchanged and only the result is checked.
    GenreLocalDataSource source = DataSourceModule.INSTANCE.provideGenreLocalDataSource(database);
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }
}
