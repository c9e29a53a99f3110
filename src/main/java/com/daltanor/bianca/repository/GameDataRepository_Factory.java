/*
 * Builds a GameDataRepository from nine injected dependencies: a Context, a
 * DiscoveryGameLocalDataSource, the user-app and overlay-app DAOs, a PcAppLocalDataSource, a
 * CoroutineScope, two CoroutineDispatchers and an ILocalConfigManager. create keeps the nine
 * providers, and get resolves each one on every call and forwards the values to newInstance.
 * newInstance calls the constructor with the values in the same order. Because the two dispatchers
 * share a type, only their position keeps the IO and default dispatchers apart.
 */
package com.daltanor.bianca.repository;

import android.content.Context;

import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.model.database.dao.OverlayAppDao;
import com.daltanor.bianca.model.database.dao.UserAppDao;
import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource;
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class GameDataRepository_Factory implements Factory<GameDataRepository> {
  private final Provider<Context> ctxProvider;

  private final Provider<DiscoveryGameLocalDataSource> discoveryGameLocalDataSourceProvider;

  private final Provider<UserAppDao> userAppDaoProvider;

  private final Provider<OverlayAppDao> overlayAppDaoProvider;

  private final Provider<PcAppLocalDataSource> pcAppDataSourceProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  /**
   * This field and defaultDispatcherProvider have the same type, Provider<CoroutineDispatcher>.
   * Swapping them here, in get, or in the constructor call would still compile and would quietly
   * give the repository the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<ILocalConfigManager> buildConfigProvider;

  public GameDataRepository_Factory(Provider<Context> ctxProvider,
      Provider<DiscoveryGameLocalDataSource> discoveryGameLocalDataSourceProvider,
      Provider<UserAppDao> userAppDaoProvider, Provider<OverlayAppDao> overlayAppDaoProvider,
      Provider<PcAppLocalDataSource> pcAppDataSourceProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<ILocalConfigManager> buildConfigProvider) {
    this.ctxProvider = ctxProvider;
    this.discoveryGameLocalDataSourceProvider = discoveryGameLocalDataSourceProvider;
    this.userAppDaoProvider = userAppDaoProvider;
    this.overlayAppDaoProvider = overlayAppDaoProvider;
    this.pcAppDataSourceProvider = pcAppDataSourceProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public GameDataRepository get() {
    // Java evaluates these arguments left to right, so the providers are queried in constructor
    // order. The context is resolved first and buildConfigProvider last.
    return newInstance(ctxProvider.get(), discoveryGameLocalDataSourceProvider.get(), userAppDaoProvider.get(), overlayAppDaoProvider.get(), pcAppDataSourceProvider.get(), globalScopeProvider.get(), ioDispatcherProvider.get(), defaultDispatcherProvider.get(), buildConfigProvider.get());
  }

  public static GameDataRepository_Factory create(Provider<Context> ctxProvider,
      Provider<DiscoveryGameLocalDataSource> discoveryGameLocalDataSourceProvider,
      Provider<UserAppDao> userAppDaoProvider, Provider<OverlayAppDao> overlayAppDaoProvider,
      Provider<PcAppLocalDataSource> pcAppDataSourceProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<ILocalConfigManager> buildConfigProvider) {
    return new GameDataRepository_Factory(ctxProvider, discoveryGameLocalDataSourceProvider, userAppDaoProvider, overlayAppDaoProvider, pcAppDataSourceProvider, globalScopeProvider, ioDispatcherProvider, defaultDispatcherProvider, buildConfigProvider);
  }

  /**
   * The parameter order must match GameDataRepository's constructor exactly. Positions six, seven
   * and eight hold the scope, the IO dispatcher and the default dispatcher.
   */
  public static GameDataRepository newInstance(Context ctx,
      DiscoveryGameLocalDataSource discoveryGameLocalDataSource, UserAppDao userAppDao,
      OverlayAppDao overlayAppDao, PcAppLocalDataSource pcAppDataSource, CoroutineScope globalScope,
      CoroutineDispatcher ioDispatcher, CoroutineDispatcher defaultDispatcher, ILocalConfigManager buildConfig) {
    return new GameDataRepository(ctx, discoveryGameLocalDataSource, userAppDao, overlayAppDao, pcAppDataSource, globalScope, ioDispatcher, defaultDispatcher, buildConfig);
  }
}
