/*
 * Builds PlaylistLocalDataSource objects for Dagger: create wraps a Provider of PlaylistDao, and
 * each get fetches a DAO from it and passes it to newInstance, which calls the constructor.
 */
package com.daltanor.bianca.repository.datasource;

import com.daltanor.bianca.model.database.dao.PlaylistDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaylistLocalDataSource_Factory implements Factory<PlaylistLocalDataSource> {
  private final Provider<PlaylistDao> playlistDaoProvider;

  public PlaylistLocalDataSource_Factory(Provider<PlaylistDao> playlistDaoProvider) {
    this.playlistDaoProvider = playlistDaoProvider;
  }

  @Override
  public PlaylistLocalDataSource get() {
    // The DAO comes from the provider at call time, so its scoping decides whether data sources
    // share one PlaylistDao.
    return newInstance(playlistDaoProvider.get());
  }

  public static PlaylistLocalDataSource_Factory create(Provider<PlaylistDao> playlistDaoProvider) {
    return new PlaylistLocalDataSource_Factory(playlistDaoProvider);
  }

  public static PlaylistLocalDataSource newInstance(PlaylistDao playlistDao) {
    return new PlaylistLocalDataSource(playlistDao);
  }
}
