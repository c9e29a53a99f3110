/*
 * Fills the dependencies of an M3ControllerOptionFragment from three providers: the analytics
 * manager through the BaseFragment injector, then a global coroutine scope, then the controller
 * manager, the last two written directly into the fragment's fields. The constructor and create
 * only store providers; each get() happens inside injectMembers, once per injection, in that fixed
 * order.
 */
package com.daltanor.bianca.m3.settings.controller_option;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class M3ControllerOptionFragment_MembersInjector implements MembersInjector<M3ControllerOptionFragment> {
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  /**
   * Supplies the scope bound under the GlobalCoroutineScope qualifier rather than any unqualified
   * CoroutineScope.
   */
  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public M3ControllerOptionFragment_MembersInjector(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<IControllerManager> controllerManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<M3ControllerOptionFragment> create(
      Provider<IAnalyticsManager> analyticsManagerProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    return new M3ControllerOptionFragment_MembersInjector(analyticsManagerProvider, globalScopeProvider, controllerManagerProvider);
  }

  /**
   * The qualifier marks which CoroutineScope binding the globalScope field expects.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(M3ControllerOptionFragment instance,
      CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }

  public static void injectControllerManager(M3ControllerOptionFragment instance,
      IControllerManager controllerManager) {
    // Direct field write, so controllerManager must be accessible from this package.
    instance.controllerManager = controllerManager;
  }

  @Override
  public void injectMembers(M3ControllerOptionFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    // Each injection asks the provider again, so what the fragment receives depends on how the
    // scope is bound in its component.
    injectGlobalScope(instance, globalScopeProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
  }
}
