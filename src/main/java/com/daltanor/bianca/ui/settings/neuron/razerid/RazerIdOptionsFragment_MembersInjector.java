/*
 * Sets three injectable fields of the options fragment from Dagger providers. It writes the
 * analytics manager through BaseFragment_MembersInjector, then the global coroutine scope and the
 * manager field through the static setters here. Unlike the M3 injector, it sets no IO dispatcher.
 */
package com.daltanor.bianca.ui.settings.neuron.razerid;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RazerIdOptionsFragment_MembersInjector implements MembersInjector {
  /**
   * The providers have raw types, so each value is cast before assignment; a mismatched binding
   * fails inside injectMembers.
   */
  private final Provider analyticsManagerProvider;

  private final Provider globalScopeProvider;

  private final Provider razerIdManagerProvider;

  public RazerIdOptionsFragment_MembersInjector(Provider analyticsManagerProvider, Provider globalScopeProvider, Provider razerIdManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
  }

  public static MembersInjector create(Provider analyticsManagerProvider, Provider globalScopeProvider, Provider razerIdManagerProvider) {
    return new RazerIdOptionsFragment_MembersInjector(analyticsManagerProvider, globalScopeProvider, razerIdManagerProvider);
  }

  @GlobalCoroutineScope
  public static void injectGlobalScope( RazerIdOptionsFragment instance,  CoroutineScope globalScope) {
    // Plain field assignment, so the field must be visible from this package.
    instance.globalScope = globalScope;
  }

 
  public static void injectRazerIdManager( RazerIdOptionsFragment instance,  IRazerIdManager razerIdManager) {
    instance.razerIdManager = razerIdManager;
  }

  /**
   * Untyped entry point; anything other than the fragment type throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((RazerIdOptionsFragment) instance);
  }

  public void injectMembers( RazerIdOptionsFragment instance) {
    // Each provider is asked once per call, in the order in which the fields are set.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) this.analyticsManagerProvider.get());
    injectGlobalScope(instance, (CoroutineScope) this.globalScopeProvider.get());
    injectRazerIdManager(instance, (IRazerIdManager) this.razerIdManagerProvider.get());
  }
}
