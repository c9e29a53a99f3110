/*
 * Performs Dagger member injection for ControllerOptionsFragment. Three providers are held from
 * creation, and each injectMembers call asks each one for a value. The analytics manager is
 * written through the base fragment's injector, then the global coroutine scope and the controller
 * manager go into the fragment's own fields. Since get is called on every injection, whether
 * instances are shared depends on each provider's binding scope.
 */
package com.daltanor.bianca.ui.settings.controller;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ControllerOptionsFragment_MembersInjector implements MembersInjector {
  private final Provider analyticsManagerProvider;

  private final Provider globalScopeProvider;

  private final Provider controllerManagerProvider;

  /**
   * Provider order must match create and its callers; swapping two would only surface as a
   * ClassCastException inside injectMembers.
   */
  public ControllerOptionsFragment_MembersInjector(Provider analyticsManagerProvider,
      Provider globalScopeProvider, Provider controllerManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector create(Provider analyticsManagerProvider, Provider globalScopeProvider,
      Provider controllerManagerProvider) {
    return new ControllerOptionsFragment_MembersInjector(analyticsManagerProvider, globalScopeProvider, controllerManagerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembers((ControllerOptionsFragment) instance);
  }

  /**
   * The analytics manager is set through the base fragment's injector rather than a setter in this
   * class.
   */
  public void injectMembers(ControllerOptionsFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) analyticsManagerProvider.get());
    injectGlobalScope(instance, (CoroutineScope) globalScopeProvider.get());
    injectControllerManager(instance, (IControllerManager) controllerManagerProvider.get());
  }

  public static void injectControllerManager(ControllerOptionsFragment instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  /**
   * The qualifier identifies which CoroutineScope binding the component must supply.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(ControllerOptionsFragment instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }
}
