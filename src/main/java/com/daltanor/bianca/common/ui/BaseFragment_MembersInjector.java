/*
 * A Dagger members injector that fills a BaseFragment's analyticsManager field from a provider.
 * The provider is asked on every injectMembers call, so whether fragments share one manager
 * depends on how the provider is scoped. The static setter lets generated components inject
 * without holding an instance of this class.
 */
package com.daltanor.bianca.common.ui;

import com.daltanor.bianca.manager.IAnalyticsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<IAnalyticsManager> analyticsManagerProvider;

    public BaseFragment_MembersInjector(Provider<IAnalyticsManager> analyticsManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static MembersInjector<BaseFragment> create(Provider<IAnalyticsManager> analyticsManagerProvider) {
        return new BaseFragment_MembersInjector(analyticsManagerProvider);
    }

    public static void injectAnalyticsManager(BaseFragment baseFragment, IAnalyticsManager iAnalyticsManager) {
        baseFragment.analyticsManager = iAnalyticsManager;
    }

    @Override
    public void injectMembers(BaseFragment baseFragment) {
        // This must run before the fragment reads analyticsManager, because this class is the only
        // code shown that sets the field.
        injectAnalyticsManager(baseFragment, this.analyticsManagerProvider.get());
    }
}
