/*
 * Builds S3DeviceResourcesDataSource objects for Dagger from two providers, one for S3Api and one
 * for S3FirmwareIOHelper. Each get resolves both, in that order, and passes them to newInstance,
 * which calls the constructor; newInstance also serves to build one from ready objects.
 */
package com.daltanor.bianca.repository.datasource;

import com.daltanor.bianca.api.address.S3Api;
import com.daltanor.bianca.repository.S3FirmwareIOHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class S3DeviceResourcesDataSource_Factory implements Factory<S3DeviceResourcesDataSource> {
  private final Provider<S3Api> s3ApiProvider;

  private final Provider<S3FirmwareIOHelper> ioHelperProvider;

  public S3DeviceResourcesDataSource_Factory(Provider<S3Api> s3ApiProvider,
      Provider<S3FirmwareIOHelper> ioHelperProvider) {
    this.s3ApiProvider = s3ApiProvider;
    this.ioHelperProvider = ioHelperProvider;
  }

  @Override
  public S3DeviceResourcesDataSource get() {
    // The S3Api is resolved before the IO helper, so a failure in the first stops the second from
    // being requested.
    return newInstance(s3ApiProvider.get(), ioHelperProvider.get());
  }

  public static S3DeviceResourcesDataSource_Factory create(Provider<S3Api> s3ApiProvider,
      Provider<S3FirmwareIOHelper> ioHelperProvider) {
    return new S3DeviceResourcesDataSource_Factory(s3ApiProvider, ioHelperProvider);
  }

  public static S3DeviceResourcesDataSource newInstance(S3Api s3Api, S3FirmwareIOHelper ioHelper) {
    return new S3DeviceResourcesDataSource(s3Api, ioHelper);
  }
}
