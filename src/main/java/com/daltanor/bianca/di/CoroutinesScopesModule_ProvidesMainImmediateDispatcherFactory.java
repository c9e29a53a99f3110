/*
 * Exposes the module's main-immediate coroutine dispatcher to the Dagger graph. create() returns
 * one shared factory from the holder class, and get() calls the static provider on every request
 * without caching the result.
 */
package com.daltanor.bianca.di;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Preconditions;

public final class CoroutinesScopesModule_ProvidesMainImmediateDispatcherFactory implements Factory {
  @Override
  public CoroutineDispatcher get() {
    return providesMainImmediateDispatcher();
  }

  public static CoroutinesScopesModule_ProvidesMainImmediateDispatcherFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Reads the module singleton and passes the result to checkNotNullFromProvides, which throws a
   * NullPointerException if the module returned null.
   */
  public static CoroutineDispatcher providesMainImmediateDispatcher() {
    CoroutineDispatcher dispatcher = CoroutinesScopesModule.INSTANCE.providesMainImmediateDispatcher();
    Preconditions.checkNotNullFromProvides(dispatcher);
    return dispatcher;
  }

  public static final class InstanceHolder {
    private static final CoroutinesScopesModule_ProvidesMainImmediateDispatcherFactory INSTANCE = new CoroutinesScopesModule_ProvidesMainImmediateDispatcherFactory();

    private InstanceHolder() {}
  }
}
