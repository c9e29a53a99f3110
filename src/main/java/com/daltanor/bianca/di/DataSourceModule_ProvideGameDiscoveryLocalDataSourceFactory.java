/*
 * Produces the DiscoveryGameLocalDataSource from an AppDatabase. get() pulls the database from its
 * provider and passes it to the static provideGameDiscoveryLocalDataSource, which lets
 * DataSourceModule.INSTANCE build the source and throws on a null result.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideGameDiscoveryLocalDataSourceFactory implements Factory<DiscoveryGameLocalDataSource> {
  private final Provider<AppDatabase> databaseProvider;

  public DataSourceModule_ProvideGameDiscoveryLocalDataSourceFactory(
      Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DiscoveryGameLocalDataSource get() {
    // The database is looked up on every call. Because this factory stores only the provider,
    // whether callers share one database object depends entirely on the provider passed in.
    return provideGameDiscoveryLocalDataSource(databaseProvider.get());
  }

  public static DataSourceModule_ProvideGameDiscoveryLocalDataSourceFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DataSourceModule_ProvideGameDiscoveryLocalDataSourceFactory(databaseProvider);
  }

  /**
   * Static form taking a resolved database. The module builds the source, and checkNotNullFromProvides receives it
   * before it is returned.
   */
  public static DiscoveryGameLocalDataSource provideGameDiscoveryLocalDataSource(
      AppDatabase database) {
    DiscoveryGameLocalDataSource source = DataSourceModule.INSTANCE.provideGameDiscoveryLocalDataSource(database);
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }
}
