/*
 * Supplies ChromaSettingRepository instances to the injector. It resolves a
 * ChromaDynamicLightingLocalDataSource from its provider and passes it to the repository
 * constructor. create wraps the provider in a factory, and get looks up the data source each time
 * it is called. newInstance builds a repository from a data source the caller already has.
 */
package com.daltanor.bianca.repository;

import com.daltanor.bianca.repository.datasource.ChromaDynamicLightingLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChromaSettingRepository_Factory implements Factory<ChromaSettingRepository> {
  private final Provider<ChromaDynamicLightingLocalDataSource> chromaDynamicLightingLocalDataSourceProvider;

  public ChromaSettingRepository_Factory(
      Provider<ChromaDynamicLightingLocalDataSource> chromaDynamicLightingLocalDataSourceProvider) {
    this.chromaDynamicLightingLocalDataSourceProvider = chromaDynamicLightingLocalDataSourceProvider;
  }

  @Override
  public ChromaSettingRepository get() {
    return newInstance(chromaDynamicLightingLocalDataSourceProvider.get());
  }

  public static ChromaSettingRepository_Factory create(
      Provider<ChromaDynamicLightingLocalDataSource> chromaDynamicLightingLocalDataSourceProvider) {
    return new ChromaSettingRepository_Factory(chromaDynamicLightingLocalDataSourceProvider);
  }

  public static ChromaSettingRepository newInstance(
      ChromaDynamicLightingLocalDataSource chromaDynamicLightingLocalDataSource) {
    return new ChromaSettingRepository(chromaDynamicLightingLocalDataSource);
  }
}
