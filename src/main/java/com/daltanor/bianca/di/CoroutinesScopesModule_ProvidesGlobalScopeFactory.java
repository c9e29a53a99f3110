/*
 * Supplies the global CoroutineScope by fetching an IO dispatcher from its Provider on each get()
 * and passing it to CoroutinesScopesModule.providesGlobalScope. Each get() calls the module again,
 * so whether callers share one scope depends on the module and the Provider, not on this class.
 * Several other factories in this package take a Provider<CoroutineScope> of this type.
 */
package com.daltanor.bianca.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class CoroutinesScopesModule_ProvidesGlobalScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CoroutinesScopesModule_ProvidesGlobalScopeFactory(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return providesGlobalScope(ioDispatcherProvider.get());
  }

  public static CoroutinesScopesModule_ProvidesGlobalScopeFactory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CoroutinesScopesModule_ProvidesGlobalScopeFactory(ioDispatcherProvider);
  }

  public static CoroutineScope providesGlobalScope(CoroutineDispatcher ioDispatcher) {
    CoroutineScope scope = CoroutinesScopesModule.INSTANCE.providesGlobalScope(ioDispatcher);
    Preconditions.checkNotNullFromProvides(scope);
    return scope;
  }
}
