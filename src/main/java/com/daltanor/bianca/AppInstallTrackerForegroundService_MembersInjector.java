package com.daltanor.bianca;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.repository.inter.IAppInstallRepository;

import kotlinx.coroutines.d0;

/**
 * Fills the two fields of an AppInstallTrackerForegroundService from the providers given at
 * construction. Each injectMembers call asks both providers again.
 */
public final class AppInstallTrackerForegroundService_MembersInjector implements dagger.b {
  private final javax.inject.a globalScopeProvider;

  private final javax.inject.a appInstallingRepositoryProvider;

  public AppInstallTrackerForegroundService_MembersInjector(javax.inject.a globalScopeProvider,
      javax.inject.a appInstallingRepositoryProvider) {
    this.globalScopeProvider = globalScopeProvider;
    this.appInstallingRepositoryProvider = appInstallingRepositoryProvider;
  }

  public static dagger.b create(
      javax.inject.a globalScopeProvider,
      javax.inject.a appInstallingRepositoryProvider) {
    return new AppInstallTrackerForegroundService_MembersInjector(globalScopeProvider, appInstallingRepositoryProvider);
  }

  public void injectMembers(Object instance) {
    // Any instance that is not an AppInstallTrackerForegroundService fails here with a
    // ClassCastException.
    injectMembers((AppInstallTrackerForegroundService) instance);
  }

  public void injectMembers(AppInstallTrackerForegroundService instance) {
    // The scope is set before the repository. A cast lets null through, so a null from a provider
    // ends up in the field.
    injectGlobalScope(instance, (d0) globalScopeProvider.get());
    injectAppInstallingRepository(instance, (IAppInstallRepository) appInstallingRepositoryProvider.get());
  }

  @GlobalCoroutineScope
  public static void injectGlobalScope(AppInstallTrackerForegroundService instance,
      d0 globalScope) {
    instance.globalScope = globalScope;
  }

  public static void injectAppInstallingRepository(AppInstallTrackerForegroundService instance,
      IAppInstallRepository appInstallingRepository) {
    instance.appInstallingRepository = appInstallingRepository;
  }
}
