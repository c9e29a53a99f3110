/*
 * Supplies the permission repository: get() fetches the IO dispatcher, the error handler, the
 * context and the global scope from their Providers in that order. It passes them to
 * AppModule.providePermissionRepository through the static method below. Each get() repeats both
 * the fetch and the AppModule call, so the factory holds no repository of its own.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.repository.inter.IPermissionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePermissionRepositoryFactory implements Factory<IPermissionRepository> {
  /**
   * The four Provider fields are fixed at construction. Their order in get() must follow the
   * parameter order of providePermissionRepository: dispatcher, handler, context, scope.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  public AppModule_ProvidePermissionRepositoryFactory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider, Provider<Context> appContextProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.appContextProvider = appContextProvider;
    this.globalScopeProvider = globalScopeProvider;
  }

  @Override
  public IPermissionRepository get() {
    // Nothing is cached here, so two get() calls make two AppModule calls. Whether the two
    // repositories are the same object depends on AppModule and the Providers.
    return providePermissionRepository(ioDispatcherProvider.get(), onUnexpectedErrorProvider.get(), appContextProvider.get(), globalScopeProvider.get());
  }

  public static AppModule_ProvidePermissionRepositoryFactory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider, Provider<Context> appContextProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    // A plain alternative to the constructor, taking the Providers in the same order.
    return new AppModule_ProvidePermissionRepositoryFactory(ioDispatcherProvider, onUnexpectedErrorProvider, appContextProvider, globalScopeProvider);
  }

  /**
   * Static variant for callers holding the dependencies directly. The repository passes through
   * checkNotNullFromProvides before being returned.
   */
  public static IPermissionRepository providePermissionRepository(CoroutineDispatcher ioDispatcher,
      CoroutineExceptionHandler onUnexpectedError, Context context, CoroutineScope globalScope) {
    IPermissionRepository permissionRepository = AppModule.INSTANCE.providePermissionRepository(ioDispatcher, onUnexpectedError, context, globalScope);
    Preconditions.checkNotNullFromProvides(permissionRepository);
    return permissionRepository;
  }
}
