/*
 * Dagger members injector that fills an M3ComputersFragment's fields from two providers.
 * injectMembers first fetches an analytics manager and sets it through
 * BaseFragment_MembersInjector. It then fetches the global coroutine scope and assigns it to the
 * fragment's globalScope field. Each call asks both providers again, so what the fragment receives
 * depends on how each provider is scoped.
 */
package com.daltanor.bianca.ui.settings.neuron.computers;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.IAnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class M3ComputersFragment_MembersInjector implements MembersInjector {
    private final Provider analyticsManagerProvider;
    private final Provider globalScopeProvider;

    public M3ComputersFragment_MembersInjector(Provider analyticsManagerProvider, Provider globalScopeProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.globalScopeProvider = globalScopeProvider;
    }

    public static MembersInjector create(Provider analyticsManagerProvider, Provider globalScopeProvider) {
        return new M3ComputersFragment_MembersInjector(analyticsManagerProvider, globalScopeProvider);
    }

    @GlobalCoroutineScope
    public static void injectGlobalScope(M3ComputersFragment m3ComputersFragment, CoroutineScope globalScope) {
        m3ComputersFragment.globalScope = globalScope;
    }

    /**
     * Entry point reached through the raw MembersInjector interface; the cast throws
     * ClassCastException if it is handed anything but an M3ComputersFragment.
     */
    @Override
    public void injectMembers(Object instance) {
        injectMembers((M3ComputersFragment) instance);
    }

    public void injectMembers(M3ComputersFragment m3ComputersFragment) {
        BaseFragment_MembersInjector.injectAnalyticsManager(m3ComputersFragment, (IAnalyticsManager) this.analyticsManagerProvider.get());
        injectGlobalScope(m3ComputersFragment, (CoroutineScope) this.globalScopeProvider.get());
    }
}
