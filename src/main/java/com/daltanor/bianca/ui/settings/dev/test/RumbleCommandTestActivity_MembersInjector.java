/*
 * Fills a RumbleCommandTestActivity's three injected fields, the global coroutine scope, the
 * controller manager and the haptics manager, from Dagger providers. Providers are stored at
 * construction; injectMembers resolves each in that order and assigns it through a static setter
 * that can also be used alone.
 */
package com.daltanor.bianca.ui.settings.dev.test;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.IHapticsManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class RumbleCommandTestActivity_MembersInjector implements MembersInjector<RumbleCommandTestActivity> {
  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IHapticsManager> hapticsManagerProvider;

  public RumbleCommandTestActivity_MembersInjector(Provider<CoroutineScope> globalScopeProvider,
      Provider<IControllerManager> controllerManagerProvider, Provider<IHapticsManager> hapticsManagerProvider) {
    this.globalScopeProvider = globalScopeProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.hapticsManagerProvider = hapticsManagerProvider;
  }

  /**
   * Same as calling the constructor; no provider is resolved here.
   */
  public static MembersInjector<RumbleCommandTestActivity> create(
      Provider<CoroutineScope> globalScopeProvider, Provider<IControllerManager> controllerManagerProvider,
      Provider<IHapticsManager> hapticsManagerProvider) {
    return new RumbleCommandTestActivity_MembersInjector(globalScopeProvider, controllerManagerProvider, hapticsManagerProvider);
  }

  @Override
  public void injectMembers(RumbleCommandTestActivity instance) {
    injectGlobalScope(instance, globalScopeProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
    injectHapticsManager(instance, hapticsManagerProvider.get());
  }

  public static void injectControllerManager(RumbleCommandTestActivity instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  /**
   * The qualifier names which CoroutineScope binding feeds this field.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(RumbleCommandTestActivity instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }

  public static void injectHapticsManager(RumbleCommandTestActivity instance,
      IHapticsManager hapticsManager) {
    instance.hapticsManager = hapticsManager;
  }
}
