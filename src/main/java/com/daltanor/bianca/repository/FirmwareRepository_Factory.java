/*
 * Builds FirmwareRepository for dependency injection from a Provider of S3FirmwareDataSource. Each
 * call to get resolves the data source and passes it to newInstance, so every call constructs a
 * new repository. create only wraps a provider in this factory, and newInstance serves callers
 * that already hold the data source.
 */
package com.daltanor.bianca.repository;

import com.daltanor.bianca.repository.datasource.S3FirmwareDataSource;

import javax.inject.Provider;

public final class FirmwareRepository_Factory implements Provider<FirmwareRepository> {
  private final Provider<S3FirmwareDataSource> s3FirmwareHelperProvider;

  public FirmwareRepository_Factory(Provider<S3FirmwareDataSource> s3FirmwareHelperProvider) {
    this.s3FirmwareHelperProvider = s3FirmwareHelperProvider;
  }

  @Override
  public FirmwareRepository get() {
    return newInstance(s3FirmwareHelperProvider.get());
  }

  public static FirmwareRepository_Factory create(
      Provider<S3FirmwareDataSource> s3FirmwareHelperProvider) {
    return new FirmwareRepository_Factory(s3FirmwareHelperProvider);
  }

  public static FirmwareRepository newInstance(S3FirmwareDataSource s3FirmwareHelper) {
    return new FirmwareRepository(s3FirmwareHelper);
  }
}
