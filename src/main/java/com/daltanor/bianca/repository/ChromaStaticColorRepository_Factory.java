/*
 * Supplies ChromaStaticColorRepository instances to the injector from a
 * ChromaStaticColorLocalDataSource taken from its provider. create wraps the provider, and get
 * resolves the data source on every call before handing it to newInstance. newInstance calls the
 * repository constructor directly for a caller that already holds a data source.
 */
package com.daltanor.bianca.repository;

import com.daltanor.bianca.repository.datasource.ChromaStaticColorLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChromaStaticColorRepository_Factory implements Factory<ChromaStaticColorRepository> {
  private final Provider<ChromaStaticColorLocalDataSource> chromaStaticColorLocalDataSourceProvider;

  public ChromaStaticColorRepository_Factory(
      Provider<ChromaStaticColorLocalDataSource> chromaStaticColorLocalDataSourceProvider) {
    this.chromaStaticColorLocalDataSourceProvider = chromaStaticColorLocalDataSourceProvider;
  }

  @Override
  public ChromaStaticColorRepository get() {
    return newInstance(chromaStaticColorLocalDataSourceProvider.get());
  }

  public static ChromaStaticColorRepository_Factory create(Provider<ChromaStaticColorLocalDataSource> chromaStaticColorLocalDataSourceProvider) {
    return new ChromaStaticColorRepository_Factory(chromaStaticColorLocalDataSourceProvider);
  }

  public static ChromaStaticColorRepository newInstance(
      ChromaStaticColorLocalDataSource chromaStaticColorLocalDataSource) {
    return new ChromaStaticColorRepository(chromaStaticColorLocalDataSource);
  }
}
