/*
 * Builds the id manager from five inputs: the application Context, the global CoroutineScope, the
 * local config manager, an IO CoroutineDispatcher and GenericApi. The constructor and create()
 * only keep the Providers. get() resolves them and hands the values to the static provide method,
 * which delegates to DataSourceModule.INSTANCE. The scope and the dispatcher arrive as separate
 * dependencies, so the caller decides both the lifetime scope and the dispatcher the manager is
 * given.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.api.address.GenericApi;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideRazerIdManagerFactory implements Factory<IRazerIdManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<ILocalConfigManager> localConfigProvider;

  /**
   * Kept apart from globalScopeProvider because the module takes a CoroutineDispatcher and a
   * CoroutineScope as two distinct arguments.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<GenericApi> genericApiProvider;

  public DataSourceModule_ProvideRazerIdManagerFactory(Provider<Context> appContextProvider,
      Provider<CoroutineScope> globalScopeProvider,
      Provider<ILocalConfigManager> localConfigProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GenericApi> genericApiProvider) {
    this.appContextProvider = appContextProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.localConfigProvider = localConfigProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.genericApiProvider = genericApiProvider;
  }

  @Override
  public IRazerIdManager get() {
    // The five providers are resolved left to right: context, scope, config, dispatcher, API. If
    // any of them throws, the later ones are skipped and the module is not called; each successful
    // call builds a new result through the module.
    return provideRazerIdManager(appContextProvider.get(), globalScopeProvider.get(), localConfigProvider.get(), ioDispatcherProvider.get(), genericApiProvider.get());
  }

  public static DataSourceModule_ProvideRazerIdManagerFactory create(
      Provider<Context> appContextProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<ILocalConfigManager> localConfigProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GenericApi> genericApiProvider) {
    // Forwards the providers in constructor order; every parameter has a distinct type, so a
    // mix-up fails to compile.
    return new DataSourceModule_ProvideRazerIdManagerFactory(appContextProvider, globalScopeProvider, localConfigProvider, ioDispatcherProvider, genericApiProvider);
  }

  /**
   * Static form for resolved values. The scope and dispatcher come from the caller, and the module
   * result goes through checkNotNullFromProvides before it is returned.
   */
  public static IRazerIdManager provideRazerIdManager(Context appContext,
      CoroutineScope globalScope, ILocalConfigManager localConfig, CoroutineDispatcher ioDispatcher,
      GenericApi genericApi) {
    IRazerIdManager razerIdManager = DataSourceModule.INSTANCE.provideRazerIdManager(appContext, globalScope, localConfig, ioDispatcher, genericApi);
    // A null from the module makes this throw, so neither get() nor this static form hands out a
    // null manager.
    Preconditions.checkNotNullFromProvides(razerIdManager);
    return razerIdManager;
  }
}
