/*
 * Sets StreamingStateViewModel's globalScope field from a provider. injectMembers takes a fresh
 * value from the provider on each call and passes it to the static injectGlobalScope, which
 * StreamingStateViewModel_Factory also calls right after construction.
 */
package com.daltanor.bianca.ui.landing;

import com.daltanor.bianca.di.GlobalCoroutineScope;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StreamingStateViewModel_MembersInjector implements MembersInjector<StreamingStateViewModel> {
  private final Provider<CoroutineScope> globalScopeProvider;

  public StreamingStateViewModel_MembersInjector(Provider<CoroutineScope> globalScopeProvider) {
    this.globalScopeProvider = globalScopeProvider;
  }

  public static MembersInjector<StreamingStateViewModel> create(
      Provider<CoroutineScope> globalScopeProvider) {
    return new StreamingStateViewModel_MembersInjector(globalScopeProvider);
  }

  @Override
  public void injectMembers(StreamingStateViewModel instance) {
    injectGlobalScope(instance, globalScopeProvider.get());
  }

  @GlobalCoroutineScope
  public static void injectGlobalScope(StreamingStateViewModel instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }
}
