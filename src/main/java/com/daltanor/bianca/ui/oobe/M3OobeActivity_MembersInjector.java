/*
 * Sets six fields of an M3OobeActivity from six stored providers: a global coroutine scope, an
 * input mode manager, two coroutine dispatchers, an unexpected-error handler and a controller
 * manager. injectMembers pulls one value from each provider in a fixed order and writes it through
 * a static setter, and each setter can also be called alone. The qualifier annotations on the
 * setters record which bound value each one takes, which matters because the two dispatchers share
 * a type.
 */
package com.daltanor.bianca.ui.oobe;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.di.MainDispatcher;
import com.daltanor.bianca.di.UnexpectedExceptionHandler;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;

import dagger.MembersInjector;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

public final class M3OobeActivity_MembersInjector implements MembersInjector<M3OobeActivity> {
  private final javax.inject.Provider<CoroutineScope> globalScopeProvider;

  private final javax.inject.Provider<IInputModeManager> inputModeManagerProvider;

  /**
   * The IO and main dispatcher providers have the same type and differ only by position, so
   * constructor and create arguments must stay in this order or they swap without a compile error.
   */
  private final javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final javax.inject.Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final javax.inject.Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

  private final javax.inject.Provider<IControllerManager> controllerManagerProvider;

  public M3OobeActivity_MembersInjector(
      javax.inject.Provider<CoroutineScope> globalScopeProvider,
      javax.inject.Provider<IInputModeManager> inputModeManagerProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider,
      javax.inject.Provider<CoroutineDispatcher> mainDispatcherProvider,
      javax.inject.Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      javax.inject.Provider<IControllerManager> controllerManagerProvider) {
    this.globalScopeProvider = globalScopeProvider;
    this.inputModeManagerProvider = inputModeManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  /**
   * Same as the constructor, with the same argument order, including the two dispatcher providers.
   */
  public static MembersInjector<M3OobeActivity> create(
      javax.inject.Provider<CoroutineScope> globalScopeProvider,
      javax.inject.Provider<IInputModeManager> inputModeManagerProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider,
      javax.inject.Provider<CoroutineDispatcher> mainDispatcherProvider,
      javax.inject.Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      javax.inject.Provider<IControllerManager> controllerManagerProvider) {
    return new M3OobeActivity_MembersInjector(globalScopeProvider, inputModeManagerProvider, ioDispatcherProvider, mainDispatcherProvider, onUnexpectedErrorProvider, controllerManagerProvider);
  }

  /**
   * Values are fetched and written one at a time; an exception from any get leaves the earlier
   * fields set and the controller manager, written last, untouched.
   */
  @Override
  public void injectMembers(M3OobeActivity instance) {
    injectGlobalScope(instance, globalScopeProvider.get());
    injectInputModeManager(instance, inputModeManagerProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectMainDispatcher(instance, mainDispatcherProvider.get());
    injectOnUnexpectedError(instance, onUnexpectedErrorProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  public static void injectControllerManager(M3OobeActivity instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  @GlobalCoroutineScope
  public static void injectGlobalScope(M3OobeActivity instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }

  public static void injectInputModeManager(M3OobeActivity instance,
      IInputModeManager inputModeManager) {
    instance.inputModeManager = inputModeManager;
  }

  /**
   * IoDispatcher and MainDispatcher tell these two setters apart where the parameter types alone
   * cannot.
   */
  @IoDispatcher
  public static void injectIoDispatcher(M3OobeActivity instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  @MainDispatcher
  public static void injectMainDispatcher(M3OobeActivity instance, CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }

  /**
   * A null handler is stored as is; nothing here checks it.
   */
  @UnexpectedExceptionHandler
  public static void injectOnUnexpectedError(M3OobeActivity instance, CoroutineExceptionHandler onUnexpectedError) {
    instance.onUnexpectedError = onUnexpectedError;
  }
}
