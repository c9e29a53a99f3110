/*
 * Builds OobeViewModel instances from seven Dagger providers. The constructor or create stores the
 * providers. Each get() asks every provider for a value and passes the values to newInstance,
 * which calls the view-model constructor, so every get() yields a new view model. newInstance is
 * static and takes plain values, so a view model can be built without any providers.
 */
package com.daltanor.bianca.ui.oobe;

import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.repository.inter.IPermissionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

public final class OobeViewModel_Factory implements Factory<OobeViewModel> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IPermissionRepository> permissionRepositoryProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  /**
   * All seven provider types differ, so a provider passed in the wrong position fails to compile
   * rather than binding the wrong dependency.
   */
  public OobeViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<CoroutineScope> globalScopeProvider,
      Provider<IPermissionRepository> permissionRepositoryProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IRazerIdManager> razerIdManagerProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.permissionRepositoryProvider = permissionRepositoryProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
  }

  @Override
  public OobeViewModel get() {
    // Providers are read in the order of newInstance's parameters. An unscoped provider builds
    // fresh dependencies on each call, while a scoped one returns its shared object.
    return newInstance(ioDispatcherProvider.get(), onUnexpectedErrorProvider.get(), globalScopeProvider.get(), permissionRepositoryProvider.get(), controllerManagerProvider.get(), analyticsManagerProvider.get(), razerIdManagerProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor. Each call makes a new factory.
   */
  public static OobeViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<CoroutineScope> globalScopeProvider,
      Provider<IPermissionRepository> permissionRepositoryProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IRazerIdManager> razerIdManagerProvider) {
    return new OobeViewModel_Factory(ioDispatcherProvider, onUnexpectedErrorProvider, globalScopeProvider, permissionRepositoryProvider, controllerManagerProvider, analyticsManagerProvider, razerIdManagerProvider);
  }

  /**
   * Argument order follows OobeViewModel's constructor: dispatcher, error handler, scope, then the
   * permission repository and the three managers.
   */
  public static OobeViewModel newInstance(CoroutineDispatcher ioDispatcher,
      CoroutineExceptionHandler onUnexpectedError, CoroutineScope globalScope,
      IPermissionRepository permissionRepository, IControllerManager controllerManager,
      IAnalyticsManager analyticsManager, IRazerIdManager razerIdManager) {
    return new OobeViewModel(ioDispatcher, onUnexpectedError, globalScope, permissionRepository, controllerManager, analyticsManager, razerIdManager);
  }
}
