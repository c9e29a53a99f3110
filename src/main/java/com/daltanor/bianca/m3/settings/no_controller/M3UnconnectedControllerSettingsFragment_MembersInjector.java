/*
 * Fills the fields of M3UnconnectedControllerSettingsFragment from two providers. The analytics
 * manager is set through BaseFragment_MembersInjector, and the controller manager is written
 * directly to the fragment's controllerManager field. Each injectMembers call asks each provider
 * for a new get, so whether instances are shared depends on how those providers are scoped.
 */
package com.daltanor.bianca.m3.settings.no_controller;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class M3UnconnectedControllerSettingsFragment_MembersInjector implements MembersInjector {
    private final Provider analyticsManagerProvider;
    private final Provider controllerManagerProvider;

    public void injectMembers(Object o) {
        // Untyped entry point of MembersInjector; an argument of any other type fails here with
        // ClassCastException.
        injectMembers((M3UnconnectedControllerSettingsFragment) o);
    }

    public void injectMembers(M3UnconnectedControllerSettingsFragment m3UnconnectedControllerSettingsFragment) {
        // The inherited analytics field is filled by the BaseFragment injector, so this class
        // handles only the controller field itself.
        BaseFragment_MembersInjector.injectAnalyticsManager(m3UnconnectedControllerSettingsFragment, (IAnalyticsManager) this.analyticsManagerProvider.get());
        injectControllerManager(m3UnconnectedControllerSettingsFragment, (IControllerManager) this.controllerManagerProvider.get());
    }

    public M3UnconnectedControllerSettingsFragment_MembersInjector(Provider analyticsManagerProvider, Provider controllerManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.controllerManagerProvider = controllerManagerProvider;
    }

    public static MembersInjector create(Provider analyticsManagerProvider, Provider controllerManagerProvider) {
        return new M3UnconnectedControllerSettingsFragment_MembersInjector(analyticsManagerProvider, controllerManagerProvider);
    }

    public static void injectControllerManager(M3UnconnectedControllerSettingsFragment m3UnconnectedControllerSettingsFragment, IControllerManager iControllerManager) {
        // A direct field write, so controllerManager must stay visible from this package rather
        // than private.
        m3UnconnectedControllerSettingsFragment.controllerManager = iControllerManager;
    }
}
