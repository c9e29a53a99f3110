/*
 * Creates PermissionRepository instances from an IO coroutine dispatcher, a
 * CoroutineExceptionHandler, a Context and a CoroutineScope, each taken from an injected provider.
 * create stores the four providers, and get resolves them on every call and passes them to
 * newInstance. newInstance calls the constructor in that same order. The exception handler arrives
 * as a dependency, so whoever binds it decides how unexpected coroutine errors are handled.
 */
package com.daltanor.bianca.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

public final class PermissionRepository_Factory implements Factory<PermissionRepository> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The handler is supplied separately from the scope, so the repository receives both the handler
   * and the scope.
   */
  private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  public PermissionRepository_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.contextProvider = contextProvider;
    this.globalScopeProvider = globalScopeProvider;
  }

  @Override
  public PermissionRepository get() {
    // Arguments resolve left to right, dispatcher first and scope last. This order must stay in
    // step with newInstance and the constructor.
    return newInstance(ioDispatcherProvider.get(), onUnexpectedErrorProvider.get(), contextProvider.get(), globalScopeProvider.get());
  }

  public static PermissionRepository_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    return new PermissionRepository_Factory(ioDispatcherProvider, onUnexpectedErrorProvider, contextProvider, globalScopeProvider);
  }

  public static PermissionRepository newInstance(CoroutineDispatcher ioDispatcher, CoroutineExceptionHandler onUnexpectedError,
      Context context, CoroutineScope globalScope) {
    return new PermissionRepository(ioDispatcher, onUnexpectedError, context, globalScope);
  }
}
