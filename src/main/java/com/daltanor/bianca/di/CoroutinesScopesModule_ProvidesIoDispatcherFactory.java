package com.daltanor.bianca.di;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Preconditions;

public final class CoroutinesScopesModule_ProvidesIoDispatcherFactory implements Factory {
  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher();
  }

  /**
   * Every call returns the same shared factory, held by InstanceHolder.
   */
  public static CoroutinesScopesModule_ProvidesIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module is asked again on each call and nothing is cached here. The result goes through checkNotNullFromProvides
   * before it is returned.
   */
  public static CoroutineDispatcher providesIoDispatcher() {
    CoroutineDispatcher dispatcher = CoroutinesScopesModule.INSTANCE.providesIoDispatcher();
    Preconditions.checkNotNullFromProvides(dispatcher);
    return dispatcher;
  }

  public static final class InstanceHolder {
    private static final CoroutinesScopesModule_ProvidesIoDispatcherFactory INSTANCE = new CoroutinesScopesModule_ProvidesIoDispatcherFactory();

    private InstanceHolder() {}
  }
}
