/*
 * Supplies the IHapticsManager from AppModule.provideVibrationManager, using a context, a
 * dispatcher, the global scope and the controller manager. All four are fetched from their
 * Providers each time get() runs. Both get() and direct callers pass through the static method,
 * where a null result becomes a NullPointerException. The returned IHapticsManager has the same
 * type that AppModule_ProvidePackageLaunchManagerFactory takes as a dependency.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.manager.IHapticsManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class AppModule_ProvideVibrationManagerFactory implements Factory<IHapticsManager> {
  private final Provider<Context> contextProvider;

  /**
   * Named defaultDispatcherProvider, but it has the same type as any other dispatcher Provider.
   * Nothing in this class checks which dispatcher arrives.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public AppModule_ProvideVibrationManagerFactory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.contextProvider = contextProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  @Override
  public IHapticsManager get() {
    // Arguments are fetched left to right: context, dispatcher, scope, controller manager.
    return provideVibrationManager(contextProvider.get(), defaultDispatcherProvider.get(), globalScopeProvider.get(), controllerManagerProvider.get());
  }

  public static AppModule_ProvideVibrationManagerFactory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    // Makes a new factory; no Provider is called yet.
    return new AppModule_ProvideVibrationManagerFactory(contextProvider, defaultDispatcherProvider, globalScopeProvider, controllerManagerProvider);
  }

  public static IHapticsManager provideVibrationManager(Context context,
      CoroutineDispatcher defaultDispatcher, CoroutineScope globalScope, IControllerManager controllerManager) {
    IHapticsManager hapticsManager = AppModule.INSTANCE.provideVibrationManager(context, defaultDispatcher, globalScope, controllerManager);
    Preconditions.checkNotNullFromProvides(hapticsManager);
    return hapticsManager;
  }
}
