/*
 * Fills the globalScope and appInstallingRepository fields of an
 * AppInstallTrackerForegroundService, following Dagger's MembersInjector contract. create stores
 * the two providers. injectMembers asks each provider for a value on every call and hands it to a
 * static setter, scope before repository. The setters can also be called on their own with values
 * obtained elsewhere.
 */
package com.daltanor.bianca;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.repository.inter.IAppInstallRepository;
import kotlinx.coroutines.CoroutineScope;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppInstallTrackerForegroundService_MembersInjector implements MembersInjector {
  private final Provider globalScopeProvider;

  /**
   * Both providers are untyped, so type mismatches surface only as casts failing inside
   * injectMembers.
   */
  private final Provider appInstallingRepositoryProvider;

  public AppInstallTrackerForegroundService_MembersInjector(Provider globalScopeProvider,
      Provider appInstallingRepositoryProvider) {
    this.globalScopeProvider = globalScopeProvider;
    this.appInstallingRepositoryProvider = appInstallingRepositoryProvider;
  }

  public static MembersInjector create(
      Provider globalScopeProvider,
      Provider appInstallingRepositoryProvider) {
    return new AppInstallTrackerForegroundService_MembersInjector(globalScopeProvider, appInstallingRepositoryProvider);
  }

  /**
   * Casts to AppInstallTrackerForegroundService and delegates; a null instance passes the cast,
   * then fails when the setters write its fields.
   */
  public void injectMembers(Object instance) {
    injectMembers((AppInstallTrackerForegroundService) instance);
  }

  public void injectMembers(AppInstallTrackerForegroundService instance) {
    injectGlobalScope(instance, (CoroutineScope) globalScopeProvider.get());
    injectAppInstallingRepository(instance, (IAppInstallRepository) appInstallingRepositoryProvider.get());
  }

  @GlobalCoroutineScope
  public static void injectGlobalScope(AppInstallTrackerForegroundService instance,
      CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }

  /**
   * Writes the field directly with no null check, so a null repository is stored as given.
   */
  public static void injectAppInstallingRepository(AppInstallTrackerForegroundService instance,
      IAppInstallRepository appInstallingRepository) {
    instance.appInstallingRepository = appInstallingRepository;
  }
}
