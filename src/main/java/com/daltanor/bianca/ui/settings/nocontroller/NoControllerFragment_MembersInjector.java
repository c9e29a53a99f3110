/*
 * Fills NoControllerFragment's injected fields from two providers: the analytics manager through
 * the BaseFragment injector, then the controller manager assigned directly. Each injectMembers
 * call asks both providers again, so whether the fragment gets a shared or a fresh instance
 * depends on the provider's binding.
 */
package com.daltanor.bianca.ui.settings.nocontroller;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NoControllerFragment_MembersInjector implements MembersInjector {
    private final Provider analyticsManagerProvider;
    private final Provider controllerManagerProvider;

    public NoControllerFragment_MembersInjector(Provider analyticsManagerProvider, Provider controllerManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.controllerManagerProvider = controllerManagerProvider;
    }

    public static MembersInjector create(Provider analyticsManagerProvider, Provider controllerManagerProvider) {
        return new NoControllerFragment_MembersInjector(analyticsManagerProvider, controllerManagerProvider);
    }

    /**
     * Writes the field directly, so controllerManager must stay visible to this package.
     */
    public static void injectControllerManager(NoControllerFragment noControllerFragment, IControllerManager controllerManager) {
        noControllerFragment.controllerManager = controllerManager;
    }

    /**
     * Casts without checking, so passing any other type throws ClassCastException.
     */
    public void injectMembers(Object o) {
        injectMembers((NoControllerFragment) o);
    }

    /**
     * Sets the base-class field first, then this class's own field.
     */
    public void injectMembers(NoControllerFragment noControllerFragment) {
        BaseFragment_MembersInjector.injectAnalyticsManager(noControllerFragment, (IAnalyticsManager) this.analyticsManagerProvider.get());
        injectControllerManager(noControllerFragment, (IControllerManager) this.controllerManagerProvider.get());
    }
}
