/*
 * Supplies the ILocalConfigManager by fetching the application context, the FastApi instance and
 * an IO dispatcher from their Providers on each get(). It passes them to
 * AppModule.providesLocalConfigManager through the static method. Only the Providers are stored,
 * so every get() runs the AppModule call again.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.api.address.FastApi;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesLocalConfigManagerFactory implements Factory<ILocalConfigManager> {
  private final Provider<Context> appContextProvider;

  /**
   * FastApi is fetched on each get() like the other dependencies; the factory keeps no reference
   * to the api object itself.
   */
  private final Provider<FastApi> fastApiProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public AppModule_ProvidesLocalConfigManagerFactory(Provider<Context> appContextProvider,
      Provider<FastApi> fastApiProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.appContextProvider = appContextProvider;
    this.fastApiProvider = fastApiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ILocalConfigManager get() {
    // Fetched left to right: context, api, dispatcher. A null Provider field fails here, because
    // the constructor accepts nulls.
    return providesLocalConfigManager(appContextProvider.get(), fastApiProvider.get(), ioDispatcherProvider.get());
  }

  public static AppModule_ProvidesLocalConfigManagerFactory create(
      Provider<Context> appContextProvider, Provider<FastApi> fastApiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Each call gives a new factory.
    return new AppModule_ProvidesLocalConfigManagerFactory(appContextProvider, fastApiProvider, ioDispatcherProvider);
  }

  /**
   * The arguments follow AppModule's order: context, api, dispatcher. The result passes through
   * checkNotNullFromProvides before it is returned.
   */
  public static ILocalConfigManager providesLocalConfigManager(Context appContext,
      FastApi fastApi, CoroutineDispatcher ioDispatcher) {
    ILocalConfigManager localConfigManager = AppModule.INSTANCE.providesLocalConfigManager(appContext, fastApi, ioDispatcher);
    Preconditions.checkNotNullFromProvides(localConfigManager);
    return localConfigManager;
  }
}
