/*
 * Assembles a DiscoveryRepository from six injected dependencies: an IO coroutine dispatcher,
 * local data sources for games, genres and playlists, a remote data source and a Context. create
 * stores the six providers, and get resolves them all on each call and forwards them to
 * newInstance. newInstance calls the repository constructor with the values in the same order.
 * That order, kept identical across the constructor, get and newInstance, is the only thing tying
 * each provider to the right parameter.
 */
package com.daltanor.bianca.repository;

import android.content.Context;

import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource;
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource;
import com.daltanor.bianca.repository.datasource.GenreLocalDataSource;
import com.daltanor.bianca.repository.datasource.PlaylistLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DiscoveryRepository_Factory implements Factory<DiscoveryRepository> {
    /**
     * The dispatcher is held as a Provider like every other dependency, so the injector's binding
     * decides which dispatcher instance the repository receives, not this class.
     */
    private final Provider<CoroutineDispatcher> ioDispatcherProvider;

    private final Provider<DiscoveryGameLocalDataSource> localGamesDataSourceProvider;

    private final Provider<GenreLocalDataSource> localGenreDataSourceProvider;

    private final Provider<PlaylistLocalDataSource> localPlaylistDataSourceProvider;

    private final Provider<DiscoveryRemoteDataSource> remoteDataSourceProvider;

    private final Provider<Context> contextProvider;

    /**
     * Arguments are stored as given with no null checks. A null provider would fail only later,
     * when get dereferences it.
     */
    public DiscoveryRepository_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
                                       Provider<DiscoveryGameLocalDataSource> localGamesDataSourceProvider,
                                       Provider<GenreLocalDataSource> localGenreDataSourceProvider,
                                       Provider<PlaylistLocalDataSource> localPlaylistDataSourceProvider,
                                       Provider<DiscoveryRemoteDataSource> remoteDataSourceProvider, Provider<Context> contextProvider
    ) {
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.localGamesDataSourceProvider = localGamesDataSourceProvider;
        this.localGenreDataSourceProvider = localGenreDataSourceProvider;
        this.localPlaylistDataSourceProvider = localPlaylistDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public DiscoveryRepository get() {
        // Each provider is queried once per get call, in parameter order. With an unscoped binding
        // the repository receives a fresh dependency; with a scoped binding it receives the shared
        // instance.
        return newInstance(ioDispatcherProvider.get(), localGamesDataSourceProvider.get(),
                localGenreDataSourceProvider.get(), localPlaylistDataSourceProvider.get(),
                remoteDataSourceProvider.get(), contextProvider.get());
    }

    public static DiscoveryRepository_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider,
                                                     Provider<DiscoveryGameLocalDataSource> localGamesDataSourceProvider,
                                                     Provider<GenreLocalDataSource> localGenreDataSourceProvider,
                                                     Provider<PlaylistLocalDataSource> localPlaylistDataSourceProvider,
                                                     Provider<DiscoveryRemoteDataSource> remoteDataSourceProvider, Provider<Context> contextProvider) {
        return new DiscoveryRepository_Factory(ioDispatcherProvider, localGamesDataSourceProvider, localGenreDataSourceProvider, localPlaylistDataSourceProvider,
                remoteDataSourceProvider, contextProvider);
    }

    /**
     * Parameter names differ from the field names, for example localDataSource for the games
     * source, but positions match the fields. The second argument must be the
     * DiscoveryGameLocalDataSource and the last the Context.
     */
    public static DiscoveryRepository newInstance(CoroutineDispatcher ioDispatcher,
                                                 DiscoveryGameLocalDataSource localDataSource, GenreLocalDataSource genreLocalDataSource, PlaylistLocalDataSource playlistLocalDataSource,
                                                 DiscoveryRemoteDataSource remoteDataSource, Context context) {
        return new DiscoveryRepository(ioDispatcher, localDataSource, genreLocalDataSource, playlistLocalDataSource, remoteDataSource, context);
    }
}
