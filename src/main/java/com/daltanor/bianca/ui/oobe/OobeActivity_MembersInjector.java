/*
 * Fills six fields of an OobeActivity with values from Dagger providers. The constructor or create
 * stores one provider per dependency. injectMembers then asks each provider for a value and hands
 * it to a static setter that writes the matching field directly, so those fields cannot be
 * private. The setters are public and static, so one field can be set without touching the others.
 */
package com.daltanor.bianca.ui.oobe;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.di.MainDispatcher;
import com.daltanor.bianca.di.UnexpectedExceptionHandler;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

public final class OobeActivity_MembersInjector implements MembersInjector<OobeActivity> {
  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IInputModeManager> inputModeManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * ioDispatcherProvider and mainDispatcherProvider have the same type, so passing them to the
   * constructor in the wrong order compiles and quietly swaps the two dispatchers.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public OobeActivity_MembersInjector(Provider<CoroutineScope> globalScopeProvider,
      Provider<IInputModeManager> inputModeManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.globalScopeProvider = globalScopeProvider;
    this.inputModeManagerProvider = inputModeManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<OobeActivity> create(
      Provider<CoroutineScope> globalScopeProvider,
      Provider<IInputModeManager> inputModeManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    return new OobeActivity_MembersInjector(globalScopeProvider, inputModeManagerProvider, ioDispatcherProvider, mainDispatcherProvider, onUnexpectedErrorProvider, controllerManagerProvider);
  }

  @Override
  public void injectMembers(OobeActivity instance) {
    // Each get() runs once per injectMembers call, so whether a fresh or a shared object arrives
    // depends on how that provider is scoped. Fields are written in this fixed order, and a
    // provider that throws leaves the later fields unset.
    injectGlobalScope(instance, globalScopeProvider.get());
    injectInputModeManager(instance, inputModeManagerProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectMainDispatcher(instance, mainDispatcherProvider.get());
    injectOnUnexpectedError(instance, onUnexpectedErrorProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  public static void injectControllerManager(OobeActivity instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  /**
   * The qualifier annotation marks which CoroutineScope binding this field takes, keeping it apart
   * from other bindings of the same type.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(OobeActivity instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }

  public static void injectInputModeManager(OobeActivity instance,
      IInputModeManager inputModeManager) {
    instance.inputModeManager = inputModeManager;
  }

  @IoDispatcher
  public static void injectIoDispatcher(OobeActivity instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  @MainDispatcher
  public static void injectMainDispatcher(OobeActivity instance,
      CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }

  /**
   * Same qualifier pattern: this field is tied to the exception-handler binding carrying this
   * annotation.
   */
  @UnexpectedExceptionHandler
  public static void injectOnUnexpectedError(OobeActivity instance,
      CoroutineExceptionHandler onUnexpectedError) {
    instance.onUnexpectedError = onUnexpectedError;
  }
}
