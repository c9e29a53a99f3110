/*
 * Supplies the module's main-thread coroutine dispatcher to the Dagger graph through a stateless
 * factory. create() hands out one shared instance, and get() delegates to the static provider
 * method.
 */
package com.daltanor.bianca.di;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Preconditions;

public final class CoroutinesScopesModule_ProvidesMainDispatcherFactory implements Factory {
  @Override
  public CoroutineDispatcher get() {
    return providesMainDispatcher();
  }

  public static CoroutinesScopesModule_ProvidesMainDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module value passes through checkNotNullFromProvides before it is returned. get() repeats this lookup on every
   * call.
   */
  public static CoroutineDispatcher providesMainDispatcher() {
    CoroutineDispatcher dispatcher = CoroutinesScopesModule.INSTANCE.providesMainDispatcher();
    Preconditions.checkNotNullFromProvides(dispatcher);
    return dispatcher;
  }

  public static final class InstanceHolder {
    /**
     * The JVM builds this instance once, when create() first touches the holder class, so every
     * caller shares it.
     */
    private static final CoroutinesScopesModule_ProvidesMainDispatcherFactory INSTANCE = new CoroutinesScopesModule_ProvidesMainDispatcherFactory();

    private InstanceHolder() {}
  }
}
