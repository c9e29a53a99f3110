package com.daltanor.bianca.di;

import com.bumptech.glide.c;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutinesScopesModule_ProvidesMainImmediateDispatcherFactory implements Factory {
  @Override
  public CoroutineDispatcher get() {
    return providesMainImmediateDispatcher();
  }

  /**
   * Always returns the one shared instance. The factory holds no state, so one instance serves all
   * callers.
   */
  public static CoroutinesScopesModule_ProvidesMainImmediateDispatcherFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * This is static, so the dispatcher can be produced without a factory instance. get() just
   * forwards here.
   */
  public static CoroutineDispatcher providesMainImmediateDispatcher() {
    CoroutineDispatcher dispatcher = CoroutinesScopesModule.INSTANCE.providesMainImmediateDispatcher();
    c.f(dispatcher);
    return dispatcher;
  }

  public static final class InstanceHolder {
    private static final CoroutinesScopesModule_ProvidesMainImmediateDispatcherFactory INSTANCE = new CoroutinesScopesModule_ProvidesMainImmediateDispatcherFactory();

    private InstanceHolder() {}
  }
}
