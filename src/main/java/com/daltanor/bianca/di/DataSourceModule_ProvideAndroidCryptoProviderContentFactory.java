/*
 * Provides the provider-side crypto source that the data source module builds. create() always
 * returns the same holder-held factory, and get() delegates to the argument-free static method,
 * which invokes the module again on each call.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.provider.sources.NexusAndroidCryptoSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideAndroidCryptoProviderContentFactory implements Factory {
  @Override
  public NexusAndroidCryptoSource get() {
    return provideAndroidCryptoProviderContent();
  }

  public static DataSourceModule_ProvideAndroidCryptoProviderContentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The returned source is whatever the module builds; checkNotNullFromProvides is applied to it first.
   */
  public static NexusAndroidCryptoSource provideAndroidCryptoProviderContent() {
    NexusAndroidCryptoSource source = DataSourceModule.INSTANCE.provideAndroidCryptoProviderContent();
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  public static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder is first loaded; the factory has no state, so a single
     * shared instance is enough.
     */
    private static final DataSourceModule_ProvideAndroidCryptoProviderContentFactory INSTANCE = new DataSourceModule_ProvideAndroidCryptoProviderContentFactory();

    private InstanceHolder() {}
  }
}
