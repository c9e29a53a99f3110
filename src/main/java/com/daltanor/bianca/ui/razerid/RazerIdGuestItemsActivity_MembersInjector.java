/*
 * Fills razerIdManager and analyticsManager on a RazerIdGuestItemsActivity. injectMembers asks
 * each stored provider for a value at call time, ID manager first, then analytics. It writes each
 * value through the matching public static setter, which callers can also use directly with values
 * they already hold.
 */
package com.daltanor.bianca.ui.razerid;

import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RazerIdGuestItemsActivity_MembersInjector implements MembersInjector {
    private final Provider analyticsManagerProvider;
    private final Provider razerIdManagerProvider;

    /**
     * Constructor and create take the ID manager provider first and the analytics provider second;
     * mixing them up surfaces only as a ClassCastException during injection.
     */
    public RazerIdGuestItemsActivity_MembersInjector(Provider razerIdManagerProvider, Provider analyticsManagerProvider) {
        this.razerIdManagerProvider = razerIdManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static MembersInjector create(Provider razerIdManagerProvider, Provider analyticsManagerProvider) {
        return new RazerIdGuestItemsActivity_MembersInjector(razerIdManagerProvider, analyticsManagerProvider);
    }

    public static void injectAnalyticsManager(RazerIdGuestItemsActivity razerIdGuestItemsActivity, IAnalyticsManager iAnalyticsManager) {
        razerIdGuestItemsActivity.analyticsManager = iAnalyticsManager;
    }

    public static void injectRazerIdManager(RazerIdGuestItemsActivity razerIdGuestItemsActivity, IRazerIdManager iRazerIdManager) {
        razerIdGuestItemsActivity.razerIdManager = iRazerIdManager;
    }

    public void injectMembers(RazerIdGuestItemsActivity razerIdGuestItemsActivity) {
        // The providers are queried on every call, so reinjecting the same activity may replace
        // the fields with new instances.
        injectRazerIdManager(razerIdGuestItemsActivity, (IRazerIdManager) this.razerIdManagerProvider.get());
        injectAnalyticsManager(razerIdGuestItemsActivity, (IAnalyticsManager) this.analyticsManagerProvider.get());
    }

    /**
     * Bridges the raw MembersInjector signature; a non-RazerIdGuestItemsActivity argument throws
     * ClassCastException.
     */
    public void injectMembers(Object obj) {
        injectMembers((RazerIdGuestItemsActivity) obj);
    }
}
