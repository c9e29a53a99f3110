/*
 * Supplies GameDiscoveryRepository for dependency injection from three Providers: a
 * CoroutineDispatcher, a local data source and a remote data source. Each call to get resolves all
 * three and forwards them to newInstance, so every call builds a new repository from whatever the
 * providers return at that moment. create only wraps the providers in this factory, while
 * newInstance constructs the repository directly from dependencies that are already resolved.
 */
package com.daltanor.bianca.repository;

import com.daltanor.bianca.repository.datasource.GameDiscoveryLocalDataSource;
import com.daltanor.bianca.repository.datasource.GameDiscoveryRemoteDataSource;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GameDiscoveryRepository_Factory implements Provider<GameDiscoveryRepository> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<GameDiscoveryLocalDataSource> localDataSourceProvider;

  private final Provider<GameDiscoveryRemoteDataSource> remoteDataSourceProvider;

  public GameDiscoveryRepository_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GameDiscoveryLocalDataSource> localDataSourceProvider,
      Provider<GameDiscoveryRemoteDataSource> remoteDataSourceProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public GameDiscoveryRepository get() {
    // The providers are resolved in the order dispatcher, local source, remote source. The
    // constructor takes its arguments by position, so this order must match newInstance.
    return newInstance(ioDispatcherProvider.get(), localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static GameDiscoveryRepository_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GameDiscoveryLocalDataSource> localDataSourceProvider,
      Provider<GameDiscoveryRemoteDataSource> remoteDataSourceProvider) {
    return new GameDiscoveryRepository_Factory(ioDispatcherProvider, localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Needs no Provider, so the three dependencies can be passed in directly in the same positional
   * order.
   */
  public static GameDiscoveryRepository newInstance(CoroutineDispatcher ioDispatcher,
      GameDiscoveryLocalDataSource localDataSource,
      GameDiscoveryRemoteDataSource remoteDataSource) {
    return new GameDiscoveryRepository(ioDispatcher, localDataSource, remoteDataSource);
  }
}
