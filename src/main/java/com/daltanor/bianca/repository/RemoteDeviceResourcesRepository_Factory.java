/*
 * Supplies RemoteDeviceResourcesRepository instances to the injector from an
 * S3DeviceResourcesDataSource resolved through its provider. create wraps the provider, and get
 * looks up the data source on every call and passes it to newInstance. newInstance calls the
 * repository constructor directly for a caller that already holds a data source.
 */
package com.daltanor.bianca.repository;

import com.daltanor.bianca.repository.datasource.S3DeviceResourcesDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDeviceResourcesRepository_Factory implements Factory<RemoteDeviceResourcesRepository> {
  private final Provider<S3DeviceResourcesDataSource> s3DeviceResourcesDataSourceProvider;

  public RemoteDeviceResourcesRepository_Factory(
      Provider<S3DeviceResourcesDataSource> s3DeviceResourcesDataSourceProvider) {
    this.s3DeviceResourcesDataSourceProvider = s3DeviceResourcesDataSourceProvider;
  }

  @Override
  public RemoteDeviceResourcesRepository get() {
    return newInstance(s3DeviceResourcesDataSourceProvider.get());
  }

  public static RemoteDeviceResourcesRepository_Factory create(
      Provider<S3DeviceResourcesDataSource> s3DeviceResourcesDataSourceProvider) {
    return new RemoteDeviceResourcesRepository_Factory(s3DeviceResourcesDataSourceProvider);
  }

  public static RemoteDeviceResourcesRepository newInstance(
      S3DeviceResourcesDataSource s3DeviceResourcesDataSource) {
    return new RemoteDeviceResourcesRepository(s3DeviceResourcesDataSource);
  }
}
