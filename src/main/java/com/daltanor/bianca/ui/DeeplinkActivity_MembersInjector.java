/*
 * Supplies a DeeplinkActivity with its global coroutine scope. injectMembers pulls a value from
 * the provider and passes it to the static injectGlobalScope, which assigns the activity's field
 * directly.
 */
package com.daltanor.bianca.ui;

import com.daltanor.bianca.di.GlobalCoroutineScope;

import dagger.MembersInjector;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DeeplinkActivity_MembersInjector implements MembersInjector<DeeplinkActivity> {
  private final Provider<CoroutineScope> globalScopeProvider;

  public DeeplinkActivity_MembersInjector(Provider<CoroutineScope> globalScopeProvider) {
    this.globalScopeProvider = globalScopeProvider;
  }

  public static MembersInjector<DeeplinkActivity> create(Provider<CoroutineScope> globalScopeProvider) {
    return new DeeplinkActivity_MembersInjector(globalScopeProvider);
  }

  @Override
  public void injectMembers(DeeplinkActivity instance) {
    // Each call asks the provider again, so the scope stored is whatever it returns at injection
    // time.
    injectGlobalScope(instance, globalScopeProvider.get());
  }

  @GlobalCoroutineScope
  public static void injectGlobalScope(DeeplinkActivity instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }
}
