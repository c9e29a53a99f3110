/*
 * Supplies an ICloudMessagingManager by resolving the application Context and the global
 * CoroutineScope on each get() and passing both to
 * NetworkModule.INSTANCE.providesFirebaseMessagingManager. Both get() and direct callers go
 * through the static providesFirebaseMessagingManager method, which holds the module call and the
 * null check, so they behave the same. The two provider references are the only state.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.manager.ICloudMessagingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesFirebaseMessagingManagerFactory implements Factory<ICloudMessagingManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  public NetworkModule_ProvidesFirebaseMessagingManagerFactory(
      Provider<Context> appContextProvider, Provider<CoroutineScope> globalScopeProvider) {
    this.appContextProvider = appContextProvider;
    this.globalScopeProvider = globalScopeProvider;
  }

  @Override
  public ICloudMessagingManager get() {
    // Java evaluates arguments left to right, so the context provider is asked before the scope
    // provider; if the first one throws, the second is never resolved.
    return providesFirebaseMessagingManager(appContextProvider.get(), globalScopeProvider.get());
  }

  public static NetworkModule_ProvidesFirebaseMessagingManagerFactory create(
      Provider<Context> appContextProvider, Provider<CoroutineScope> globalScopeProvider) {
    return new NetworkModule_ProvidesFirebaseMessagingManagerFactory(appContextProvider, globalScopeProvider);
  }

  public static ICloudMessagingManager providesFirebaseMessagingManager(Context appContext,
      CoroutineScope globalScope) {
    ICloudMessagingManager manager = NetworkModule.INSTANCE.providesFirebaseMessagingManager(appContext, globalScope);
    // A null manager from the module becomes a NullPointerException here, so get() never returns
    // null.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
