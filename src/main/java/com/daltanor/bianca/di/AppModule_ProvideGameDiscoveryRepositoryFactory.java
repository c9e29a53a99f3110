/*
 * Produces an IDiscoveryRepository from six inputs, each drawn from its own Provider: a
 * CoroutineDispatcher, three local data sources, a remote data source and a Context. get resolves
 * all six in order, casts them and forwards them through the static provideGameDiscoveryRepository
 * to AppModule.INSTANCE, whose result must not be null. The factory keeps only the six Provider
 * references.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource;
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource;
import com.daltanor.bianca.repository.datasource.GenreLocalDataSource;
import com.daltanor.bianca.repository.datasource.PlaylistLocalDataSource;
import com.daltanor.bianca.repository.inter.IDiscoveryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGameDiscoveryRepositoryFactory implements Factory {
  private final Provider ioDispatcherProvider;

  private final Provider gameLocalDataSourceProvider;

  private final Provider genreLocalDataSourceProvider;

  private final Provider playlistLocalDataSourceProvider;

  private final Provider remoteDataSourceProvider;

  private final Provider appContextProvider;

  /**
   * Each argument goes into its own field by position, so two Providers passed in the wrong order
   * go unnoticed until get casts their results.
   */
  public AppModule_ProvideGameDiscoveryRepositoryFactory(Provider ioDispatcherProvider,
      Provider gameLocalDataSourceProvider, Provider genreLocalDataSourceProvider,
      Provider playlistLocalDataSourceProvider, Provider remoteDataSourceProvider,
      Provider appContextProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.gameLocalDataSourceProvider = gameLocalDataSourceProvider;
    this.genreLocalDataSourceProvider = genreLocalDataSourceProvider;
    this.playlistLocalDataSourceProvider = playlistLocalDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public IDiscoveryRepository get() {
    // Resolves the six Providers one after another on every call. A Provider returning an object
    // of the wrong class fails here with a ClassCastException before the module is reached.
    return provideGameDiscoveryRepository((CoroutineDispatcher) ioDispatcherProvider.get(), (DiscoveryGameLocalDataSource) gameLocalDataSourceProvider.get(), (GenreLocalDataSource) genreLocalDataSourceProvider.get(), (PlaylistLocalDataSource) playlistLocalDataSourceProvider.get(), (DiscoveryRemoteDataSource) remoteDataSourceProvider.get(), (Context) appContextProvider.get());
  }

  public static AppModule_ProvideGameDiscoveryRepositoryFactory create(
      Provider ioDispatcherProvider, Provider gameLocalDataSourceProvider,
      Provider genreLocalDataSourceProvider, Provider playlistLocalDataSourceProvider,
      Provider remoteDataSourceProvider, Provider appContextProvider) {
    return new AppModule_ProvideGameDiscoveryRepositoryFactory(ioDispatcherProvider, gameLocalDataSourceProvider, genreLocalDataSourceProvider, playlistLocalDataSourceProvider, remoteDataSourceProvider, appContextProvider);
  }

  /**
   * Usable directly when the caller already has the six objects, which skips Provider resolution.
   */
  public static IDiscoveryRepository provideGameDiscoveryRepository(CoroutineDispatcher ioDispatcher,
      DiscoveryGameLocalDataSource gameLocalDataSource,
      GenreLocalDataSource genreLocalDataSource,
      PlaylistLocalDataSource playlistLocalDataSource,
      DiscoveryRemoteDataSource remoteDataSource, Context appContext) {
    IDiscoveryRepository repository = AppModule.INSTANCE.provideGameDiscoveryRepository(ioDispatcher, gameLocalDataSource, genreLocalDataSource, playlistLocalDataSource, remoteDataSource, appContext);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
