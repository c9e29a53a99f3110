/*
 * Builds GenreLocalDataSource objects for Dagger: get asks the stored Provider for a GenreDao and
 * passes it to newInstance, which calls the constructor.
 */
package com.daltanor.bianca.repository.datasource;

import com.daltanor.bianca.model.database.dao.GenreDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenreLocalDataSource_Factory implements Factory<GenreLocalDataSource> {
  private final Provider<GenreDao> genreDaoProvider;

  public GenreLocalDataSource_Factory(Provider<GenreDao> genreDaoProvider) {
    this.genreDaoProvider = genreDaoProvider;
  }

  @Override
  public GenreLocalDataSource get() {
    // The DAO is fetched per call, so the provider's scoping decides whether instances share one
    // GenreDao.
    return newInstance(genreDaoProvider.get());
  }

  public static GenreLocalDataSource_Factory create(Provider<GenreDao> genreDaoProvider) {
    return new GenreLocalDataSource_Factory(genreDaoProvider);
  }

  public static GenreLocalDataSource newInstance(GenreDao genreDao) {
    return new GenreLocalDataSource(genreDao);
  }
}
