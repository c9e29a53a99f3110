/*
 * Sets the globalScope field of a TriggerOptionsViewModel after it has been constructed.
 * injectMembers takes a scope from the stored provider and passes it to the static
 * injectGlobalScope. TriggerOptionsViewModel_Factory also calls injectGlobalScope directly, right
 * after construction.
 */
package com.daltanor.bianca.viewmodel;

import com.daltanor.bianca.di.GlobalCoroutineScope;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class TriggerOptionsViewModel_MembersInjector implements MembersInjector<TriggerOptionsViewModel> {
  private final Provider<CoroutineScope> globalScopeProvider;

  public TriggerOptionsViewModel_MembersInjector(Provider<CoroutineScope> globalScopeProvider) {
    this.globalScopeProvider = globalScopeProvider;
  }

  public static MembersInjector<TriggerOptionsViewModel> create(Provider<CoroutineScope> globalScopeProvider) {
    return new TriggerOptionsViewModel_MembersInjector(globalScopeProvider);
  }

  @Override
  public void injectMembers(TriggerOptionsViewModel instance) {
    injectGlobalScope(instance, globalScopeProvider.get());
  }

  /**
   * The field is written directly with no check, so the field must be visible from this package,
   * and a second call replaces the scope set by the first.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(TriggerOptionsViewModel instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }
}
