/*
 * Builds a NexusMetaDataSource from the controller manager and the AIDLManager. The two Providers
 * are kept from construction and resolved inside get(), controller manager first. The values go to
 * the static provideNexusMetaDataSource, which delegates to DataSourceModule.INSTANCE and rejects
 * a null result.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.manager.AIDLManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.provider.sources.NexusMetaDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideNexusMetaDataSourceFactory implements Factory<NexusMetaDataSource> {
  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<AIDLManager> aidlManagerProvider;

  public DataSourceModule_ProvideNexusMetaDataSourceFactory(
      Provider<IControllerManager> controllerManagerProvider,
      Provider<AIDLManager> aidlManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
    this.aidlManagerProvider = aidlManagerProvider;
  }

  @Override
  public NexusMetaDataSource get() {
    // Both dependencies are fetched on each call. The source therefore sees whatever instances the
    // providers hand out at that moment, not ones captured when the factory was built.
    return provideNexusMetaDataSource(controllerManagerProvider.get(), aidlManagerProvider.get());
  }

  public static DataSourceModule_ProvideNexusMetaDataSourceFactory create(
      Provider<IControllerManager> controllerManagerProvider,
      Provider<AIDLManager> aidlManagerProvider) {
    // Only stores the providers; no dependency is resolved here.
    return new DataSourceModule_ProvideNexusMetaDataSourceFactory(controllerManagerProvider, aidlManagerProvider);
  }

  /**
   * Static form for resolved values. The module result passes through checkNotNullFromProvides before it is returned.
   */
  public static NexusMetaDataSource provideNexusMetaDataSource(
      IControllerManager controllerManager, AIDLManager aidlManager) {
    NexusMetaDataSource source = DataSourceModule.INSTANCE.provideNexusMetaDataSource(controllerManager, aidlManager);
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }
}
