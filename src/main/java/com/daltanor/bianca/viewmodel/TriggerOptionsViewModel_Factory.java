/*
 * Builds TriggerOptionsViewModel objects in two steps. First newInstance calls the constructor
 * with the controller manager and IO dispatcher. Then
 * TriggerOptionsViewModel_MembersInjector.injectGlobalScope assigns the global coroutine scope to
 * a field. get does both steps, in that order, on every call.
 */
package com.daltanor.bianca.viewmodel;

import com.daltanor.bianca.model.IControllerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class TriggerOptionsViewModel_Factory implements Factory<TriggerOptionsViewModel> {
  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  public TriggerOptionsViewModel_Factory(Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<CoroutineScope> globalScopeProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.globalScopeProvider = globalScopeProvider;
  }

  @Override
  public TriggerOptionsViewModel get() {
    // The global scope is not a constructor argument, so this instance has no globalScope yet. The
    // next step assigns it before the return, so a caller of get always receives the field set.
    TriggerOptionsViewModel instance = newInstance(controllerManagerProvider.get(), ioDispatcherProvider.get());
    TriggerOptionsViewModel_MembersInjector.injectGlobalScope(instance, globalScopeProvider.get());
    return instance;
  }

  public static TriggerOptionsViewModel_Factory create(
      Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    return new TriggerOptionsViewModel_Factory(controllerManagerProvider, ioDispatcherProvider, globalScopeProvider);
  }

  public static TriggerOptionsViewModel newInstance(IControllerManager controllerManager,
      CoroutineDispatcher ioDispatcher) {
    // This sets only the constructor arguments. A caller using newInstance directly must call
    // injectGlobalScope itself, or globalScope stays unassigned.
    return new TriggerOptionsViewModel(controllerManager, ioDispatcher);
  }
}
