/*
 * Fills a ComputersFragment's injectable fields from two Providers. The analytics manager goes
 * through the shared BaseFragment injector, and a CoroutineScope qualified by GlobalCoroutineScope
 * is written directly to the globalScope field. Nothing is cached here, so every injectMembers
 * call asks the providers again.
 */
package com.daltanor.bianca.ui.settings.neuron.computers;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.IAnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class ComputersFragment_MembersInjector implements MembersInjector<ComputersFragment> {
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  public ComputersFragment_MembersInjector(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.globalScopeProvider = globalScopeProvider;
  }

  public static MembersInjector<ComputersFragment> create(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    return new ComputersFragment_MembersInjector(analyticsManagerProvider, globalScopeProvider);
  }

  @Override
  public void injectMembers(ComputersFragment instance) {
    // The base-class field is set by BaseFragment's own injector; only globalScope is handled in
    // this class.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectGlobalScope(instance, globalScopeProvider.get());
  }

  /**
   * The qualifier picks which CoroutineScope binding fills the field. The direct write means globalScope
   * cannot be private.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(ComputersFragment instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }
}
