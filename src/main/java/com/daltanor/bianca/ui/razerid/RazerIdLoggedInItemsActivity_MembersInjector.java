package com.daltanor.bianca.ui.razerid;

import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;

import kotlinx.coroutines.a0;

/**
 * Sets three fields from providers, which are read fresh each time injectMembers runs.
 */
public final class RazerIdLoggedInItemsActivity_MembersInjector implements dagger.b {
    private final javax.inject.a analyticsManagerProvider;
    private final javax.inject.a ioDispatcherProvider;
    private final javax.inject.a razerIdManagerProvider;

    /**
     * Order is Razer ID manager, analytics manager, IO dispatcher. Mismatched providers only fail
     * at the casts in injectMembers.
     */
    public RazerIdLoggedInItemsActivity_MembersInjector(javax.inject.a razerIdManagerProvider, javax.inject.a analyticsManagerProvider, javax.inject.a ioDispatcherProvider) {
        this.razerIdManagerProvider = razerIdManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    public static dagger.b create(javax.inject.a razerIdManagerProvider, javax.inject.a analyticsManagerProvider, javax.inject.a ioDispatcherProvider) {
        return new RazerIdLoggedInItemsActivity_MembersInjector(razerIdManagerProvider, analyticsManagerProvider, ioDispatcherProvider);
    }

    public static void injectAnalyticsManager(RazerIdLoggedInItemsActivity razerIdLoggedInItemsActivity, IAnalyticsManager iAnalyticsManager) {
        razerIdLoggedInItemsActivity.analyticsManager = iAnalyticsManager;
    }

    /**
     * The IoDispatcher qualifier selects which dispatcher binding the parameter expects.
     */
    @IoDispatcher
    public static void injectIoDispatcher(RazerIdLoggedInItemsActivity razerIdLoggedInItemsActivity, a0 ioDispatcher) {
        razerIdLoggedInItemsActivity.ioDispatcher = ioDispatcher;
    }

    public static void injectRazerIdManager(RazerIdLoggedInItemsActivity razerIdLoggedInItemsActivity, IRazerIdManager iRazerIdManager) {
        razerIdLoggedInItemsActivity.razerIdManager = iRazerIdManager;
    }

    public void injectMembers(RazerIdLoggedInItemsActivity razerIdLoggedInItemsActivity) {
        injectRazerIdManager(razerIdLoggedInItemsActivity, (IRazerIdManager) this.razerIdManagerProvider.get());
        injectAnalyticsManager(razerIdLoggedInItemsActivity, (IAnalyticsManager) this.analyticsManagerProvider.get());
        injectIoDispatcher(razerIdLoggedInItemsActivity, (a0) this.ioDispatcherProvider.get());
    }

    /**
     * Untyped entry point. Any other type throws ClassCastException.
     */
    public void injectMembers(Object obj) {
        injectMembers((RazerIdLoggedInItemsActivity) obj);
    }
}
