/*
 * Supplies InputModeManager objects. Each get() takes a Context, a CoroutineScope and an
 * IControllerManager from the three stored providers and passes them to newInstance, which calls
 * the constructor. create() wraps the given providers in a new factory.
 */
package com.daltanor.bianca.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class InputModeManager_Factory implements Factory<InputModeManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  /**
   * Resolved on every get(), unlike the Lazy that ControllerManager_Factory uses for
   * InputModeManager, so an IControllerManager is obtained before each InputModeManager is
   * constructed.
   */
  private final Provider<IControllerManager> controllerManagerProvider;

  public InputModeManager_Factory(Provider<Context> contextProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.contextProvider = contextProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  @Override
  public InputModeManager get() {
    return newInstance(contextProvider.get(), globalScopeProvider.get(), controllerManagerProvider.get());
  }

  public static InputModeManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<IControllerManager> controllerManagerProvider) {
    return new InputModeManager_Factory(contextProvider, globalScopeProvider, controllerManagerProvider);
  }

  public static InputModeManager newInstance(Context context, CoroutineScope globalScope,
      IControllerManager controllerManager) {
    return new InputModeManager(context, globalScope, controllerManager);
  }
}
