/*
 * Fills the three injectable fields of a DeadZoneActivity from the providers handed to create or
 * the constructor. injectMembers calls each provider once, casts the raw result and stores it
 * through a static setter. Unlike the customer-support injector, the dispatcher here is written
 * straight into DeadZoneActivity, not through a superclass injector.
 */
package com.daltanor.bianca.ui.settings.deadzone;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class DeadZoneActivity_MembersInjector implements MembersInjector {
  /**
   * Raw provider types mean the casts in injectMembers throw a ClassCastException if a provider
   * yields the wrong type.
   */
  private final Provider globalScopeProvider;

  private final Provider ioDispatcherProvider;

  private final Provider controllerManagerProvider;

  public DeadZoneActivity_MembersInjector(Provider globalScopeProvider,
      Provider ioDispatcherProvider, Provider controllerManagerProvider) {
    this.globalScopeProvider = globalScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector create(Provider globalScopeProvider,
      Provider ioDispatcherProvider, Provider controllerManagerProvider) {
    return new DeadZoneActivity_MembersInjector(globalScopeProvider, ioDispatcherProvider, controllerManagerProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((DeadZoneActivity) instance);
  }

  /**
   * Each call asks every provider again and overwrites the fields; the order is scope, then
   * dispatcher, then controller manager.
   */
  public void injectMembers(DeadZoneActivity instance) {
    injectGlobalScope(instance, (CoroutineScope) globalScopeProvider.get());
    injectIoDispatcher(instance, (CoroutineDispatcher) ioDispatcherProvider.get());
    injectControllerManager(instance, (IControllerManager) controllerManagerProvider.get());
  }

  public static void injectControllerManager(DeadZoneActivity instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  /**
   * The qualifiers on these setters tell which CoroutineScope and CoroutineDispatcher bindings are
   * expected for each field.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(DeadZoneActivity instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }

  @IoDispatcher
  public static void injectIoDispatcher(DeadZoneActivity instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}
