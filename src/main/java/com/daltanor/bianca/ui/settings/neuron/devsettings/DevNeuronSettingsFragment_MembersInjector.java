/*
 * Dagger members injector for DevNeuronSettingsFragment that pulls an analytics manager and a
 * global coroutine scope from its providers on every injectMembers call. The analytics manager is
 * set through BaseFragment_MembersInjector, so the base fragment's field is filled first. The
 * scope is then written straight to the fragment's globalScope field.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.IAnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class DevNeuronSettingsFragment_MembersInjector implements MembersInjector {
    private final Provider analyticsManagerProvider;
    private final Provider globalScopeProvider;

    public DevNeuronSettingsFragment_MembersInjector(Provider analyticsManagerProvider, Provider globalScopeProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.globalScopeProvider = globalScopeProvider;
    }

    public static MembersInjector create(Provider analyticsManagerProvider, Provider globalScopeProvider) {
        return new DevNeuronSettingsFragment_MembersInjector(analyticsManagerProvider, globalScopeProvider);
    }

    @GlobalCoroutineScope
    public static void injectGlobalScope(DevNeuronSettingsFragment devNeuronSettingsFragment, CoroutineScope globalScope) {
        devNeuronSettingsFragment.globalScope = globalScope;
    }

    /**
     * Raw-typed bridge: anything but a DevNeuronSettingsFragment fails the cast with
     * ClassCastException.
     */
    @Override
    public void injectMembers(Object instance) {
        injectMembers((DevNeuronSettingsFragment) instance);
    }

    /**
     * Both provider values are cast without checks, so a binding of the wrong type fails here at
     * injection time.
     */
    public void injectMembers(DevNeuronSettingsFragment devNeuronSettingsFragment) {
        BaseFragment_MembersInjector.injectAnalyticsManager(devNeuronSettingsFragment, (IAnalyticsManager) this.analyticsManagerProvider.get());
        injectGlobalScope(devNeuronSettingsFragment, (CoroutineScope) this.globalScopeProvider.get());
    }
}
