/*
 * Supplies an IWakeOnLanManager by resolving the global CoroutineScope provider on each get() and
 * passing that scope to DataSourceModule.INSTANCE.provideWakeOnLanManager. Both get() and outside
 * callers go through the static provideWakeOnLanManager method, which holds the module call and
 * the null check.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.manager.IWakeOnLanManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideWakeOnLanManagerFactory implements Factory<IWakeOnLanManager> {
  private final Provider<CoroutineScope> globalScopeProvider;

  public DataSourceModule_ProvideWakeOnLanManagerFactory(
      Provider<CoroutineScope> globalScopeProvider) {
    this.globalScopeProvider = globalScopeProvider;
  }

  @Override
  public IWakeOnLanManager get() {
    return provideWakeOnLanManager(globalScopeProvider.get());
  }

  public static DataSourceModule_ProvideWakeOnLanManagerFactory create(
      Provider<CoroutineScope> globalScopeProvider) {
    return new DataSourceModule_ProvideWakeOnLanManagerFactory(globalScopeProvider);
  }

  public static IWakeOnLanManager provideWakeOnLanManager(CoroutineScope globalScope) {
    IWakeOnLanManager wakeOnLanManager = DataSourceModule.INSTANCE.provideWakeOnLanManager(globalScope);
    // A null result from the module is turned into a NullPointerException instead of being
    // returned.
    Preconditions.checkNotNullFromProvides(wakeOnLanManager);
    return wakeOnLanManager;
  }
}
