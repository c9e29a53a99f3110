/*
 * Hands the module's coroutine exception handler to the Dagger graph. The single factory instance
 * comes from the holder class, and each get() asks the module again rather than storing the
 * handler.
 */
package com.daltanor.bianca.di;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineExceptionHandler;
import dagger.internal.Preconditions;

public final class CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory implements Factory {
  @Override
  public CoroutineExceptionHandler get() {
    return providesUnexpectedExceptionHandler();
  }

  public static CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineExceptionHandler providesUnexpectedExceptionHandler() {
    CoroutineExceptionHandler handler = CoroutinesScopesModule.INSTANCE.providesUnexpectedExceptionHandler();
    // A null handler from the module stops here with a NullPointerException instead of reaching
    // callers.
    Preconditions.checkNotNullFromProvides(handler);
    return handler;
  }

  public static final class InstanceHolder {
    private static final CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory INSTANCE = new CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory();

    private InstanceHolder() {}
  }
}
