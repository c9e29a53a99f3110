/*
 * Fills razerIdManager, analyticsManager and ioDispatcher on a RazerIdLoggedInItemsActivity.
 * injectMembers pulls one value from each stored provider, in the order ID manager, analytics,
 * dispatcher, and assigns each through its public static setter. Because the providers are read at
 * call time, the values reflect whatever each binding yields at that moment. Callers already
 * holding a dependency can invoke the matching setter directly.
 */
package com.daltanor.bianca.ui.razerid;

import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RazerIdLoggedInItemsActivity_MembersInjector implements MembersInjector {
    private final Provider analyticsManagerProvider;
    private final Provider ioDispatcherProvider;
    private final Provider razerIdManagerProvider;

    /**
     * The order is ID manager, analytics, dispatcher, and must agree with create; a swap fails
     * only at the casts in injectMembers.
     */
    public RazerIdLoggedInItemsActivity_MembersInjector(Provider razerIdManagerProvider, Provider analyticsManagerProvider, Provider ioDispatcherProvider) {
        this.razerIdManagerProvider = razerIdManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    public static MembersInjector create(Provider razerIdManagerProvider, Provider analyticsManagerProvider, Provider ioDispatcherProvider) {
        return new RazerIdLoggedInItemsActivity_MembersInjector(razerIdManagerProvider, analyticsManagerProvider, ioDispatcherProvider);
    }

    public static void injectAnalyticsManager(RazerIdLoggedInItemsActivity razerIdLoggedInItemsActivity, IAnalyticsManager iAnalyticsManager) {
        razerIdLoggedInItemsActivity.analyticsManager = iAnalyticsManager;
    }

    /**
     * The IoDispatcher qualifier ties this setter to that specific CoroutineDispatcher binding
     * rather than any dispatcher.
     */
    @IoDispatcher
    public static void injectIoDispatcher(RazerIdLoggedInItemsActivity razerIdLoggedInItemsActivity, CoroutineDispatcher ioDispatcher) {
        razerIdLoggedInItemsActivity.ioDispatcher = ioDispatcher;
    }

    public static void injectRazerIdManager(RazerIdLoggedInItemsActivity razerIdLoggedInItemsActivity, IRazerIdManager iRazerIdManager) {
        razerIdLoggedInItemsActivity.razerIdManager = iRazerIdManager;
    }

    public void injectMembers(RazerIdLoggedInItemsActivity razerIdLoggedInItemsActivity) {
        injectRazerIdManager(razerIdLoggedInItemsActivity, (IRazerIdManager) this.razerIdManagerProvider.get());
        injectAnalyticsManager(razerIdLoggedInItemsActivity, (IAnalyticsManager) this.analyticsManagerProvider.get());
        // The dispatcher is written last; nothing here reads the fields, so the order only decides
        // which provider is queried first.
        injectIoDispatcher(razerIdLoggedInItemsActivity, (CoroutineDispatcher) this.ioDispatcherProvider.get());
    }

    /**
     * Untyped MembersInjector entry; passing any other type throws ClassCastException at the cast.
     */
    public void injectMembers(Object obj) {
        injectMembers((RazerIdLoggedInItemsActivity) obj);
    }
}
