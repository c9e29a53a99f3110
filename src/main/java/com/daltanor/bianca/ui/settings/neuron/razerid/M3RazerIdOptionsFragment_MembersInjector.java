/*
 * Sets four injectable fields of the options fragment from Dagger providers. injectMembers
 * resolves each provider once per call, writes the analytics manager through
 * BaseFragment_MembersInjector, and then writes the global coroutine scope, the IO dispatcher and
 * the manager field through the static setters here.
 */
package com.daltanor.bianca.ui.settings.neuron.razerid;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class M3RazerIdOptionsFragment_MembersInjector implements MembersInjector {
  /**
   * The providers have raw types, so each value is cast before assignment; a mismatched binding
   * fails inside injectMembers with ClassCastException.
   */
  private final Provider analyticsManagerProvider;

  private final Provider globalScopeProvider;

  private final Provider ioDispatcherProvider;

  private final Provider razerIdManagerProvider;

  public M3RazerIdOptionsFragment_MembersInjector(Provider analyticsManagerProvider, Provider globalScopeProvider, Provider ioDispatcherProvider, Provider razerIdManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
  }

  
  public static MembersInjector create(Provider analyticsManagerProvider, Provider globalScopeProvider, Provider ioDispatcherProvider, Provider razerIdManagerProvider) {
    return new M3RazerIdOptionsFragment_MembersInjector(analyticsManagerProvider, globalScopeProvider, ioDispatcherProvider, razerIdManagerProvider);
  }

  @GlobalCoroutineScope
  public static void injectGlobalScope( M3RazerIdOptionsFragment instance,  CoroutineScope globalScope) {
    // Plain field assignment, so the field must be visible from this package.
    instance.globalScope = globalScope;
  }

  @IoDispatcher
  public static void injectIoDispatcher( M3RazerIdOptionsFragment instance,  CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

 
  public static void injectRazerIdManager( M3RazerIdOptionsFragment instance,  IRazerIdManager razerIdManager) {
    instance.razerIdManager = razerIdManager;
  }

  /**
   * Untyped entry point of the MembersInjector interface; passing anything other than the fragment
   * type throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((M3RazerIdOptionsFragment) instance);
  }

  public void injectMembers( M3RazerIdOptionsFragment instance) {
    // Every call asks each provider again, in the same order in which the fields are written.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) this.analyticsManagerProvider.get());
    injectGlobalScope(instance, (CoroutineScope) this.globalScopeProvider.get());
    injectIoDispatcher(instance, (CoroutineDispatcher) this.ioDispatcherProvider.get());
    injectRazerIdManager(instance, (IRazerIdManager) this.razerIdManagerProvider.get());
  }
}
