/*
 * Provides an IMediaProjectionHelper that takes no dependencies. get() simply calls the static
 * provideMediaProjectionHelper, which asks DataSourceModule.INSTANCE and throws on null.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideMediaProjectionHelperFactory implements Factory<IMediaProjectionHelper> {
  @Override
  public IMediaProjectionHelper get() {
    return provideMediaProjectionHelper();
  }

  public static DataSourceModule_ProvideMediaProjectionHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IMediaProjectionHelper provideMediaProjectionHelper() {
    IMediaProjectionHelper helper = DataSourceModule.INSTANCE.provideMediaProjectionHelper();
    Preconditions.checkNotNullFromProvides(helper);
    return helper;
  }

  /**
   * The holder is initialized only on first access to INSTANCE, and class initialization runs
   * once. So every create() returns the same field-less factory.
   */
  public static final class InstanceHolder {
    private static final DataSourceModule_ProvideMediaProjectionHelperFactory INSTANCE = new DataSourceModule_ProvideMediaProjectionHelperFactory();

    private InstanceHolder() {}
  }
}
