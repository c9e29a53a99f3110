/*
 * Fills four dependencies into an M3RazerViewProfileActivity from stored providers. The controller
 * manager goes through M3WebViewActivity_MembersInjector's setter, and razerIdManager,
 * analyticsManager and ioDispatcher go through this class's static setters. injectMembers queries
 * each provider at call time, in the order controller, ID manager, analytics, dispatcher. An
 * unscoped provider can therefore hand out a new instance on each injection. The static setters
 * also let callers assign an already-obtained value without a provider.
 */
package com.daltanor.bianca.ui.razerid;

import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.m3.webview.M3WebViewActivity_MembersInjector;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class M3RazerViewProfileActivity_MembersInjector implements MembersInjector {
    private final Provider analyticsManagerProvider;
    private final Provider controllerManagerProvider;
    private final Provider ioDispatcherProvider;
    private final Provider razerIdManagerProvider;

    /**
     * The parameter order must match create's; swapping two providers is not caught here and fails
     * later at the casts in injectMembers.
     */
    public M3RazerViewProfileActivity_MembersInjector(Provider controllerManagerProvider, Provider razerIdManagerProvider, Provider analyticsManagerProvider, Provider ioDispatcherProvider) {
        this.controllerManagerProvider = controllerManagerProvider;
        this.razerIdManagerProvider = razerIdManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    public static MembersInjector create(Provider controllerManagerProvider, Provider razerIdManagerProvider, Provider analyticsManagerProvider, Provider ioDispatcherProvider) {
        return new M3RazerViewProfileActivity_MembersInjector(controllerManagerProvider, razerIdManagerProvider, analyticsManagerProvider, ioDispatcherProvider);
    }

    public static void injectAnalyticsManager(M3RazerViewProfileActivity m3RazerViewProfileActivity, IAnalyticsManager iAnalyticsManager) {
        m3RazerViewProfileActivity.analyticsManager = iAnalyticsManager;
    }

    /**
     * The IoDispatcher qualifier marks which CoroutineDispatcher binding this setter is meant to
     * receive.
     */
    @IoDispatcher
    public static void injectIoDispatcher(M3RazerViewProfileActivity m3RazerViewProfileActivity, CoroutineDispatcher ioDispatcher) {
        m3RazerViewProfileActivity.ioDispatcher = ioDispatcher;
    }

    public static void injectRazerIdManager(M3RazerViewProfileActivity m3RazerViewProfileActivity, IRazerIdManager iRazerIdManager) {
        m3RazerViewProfileActivity.razerIdManager = iRazerIdManager;
    }

    public void injectMembers(M3RazerViewProfileActivity m3RazerViewProfileActivity) {
        // controllerManager is set through M3WebViewActivity_MembersInjector, so this class stores
        // the provider but delegates the field write.
        M3WebViewActivity_MembersInjector.injectControllerManager(m3RazerViewProfileActivity, (IControllerManager) this.controllerManagerProvider.get());
        injectRazerIdManager(m3RazerViewProfileActivity, (IRazerIdManager) this.razerIdManagerProvider.get());
        injectAnalyticsManager(m3RazerViewProfileActivity, (IAnalyticsManager) this.analyticsManagerProvider.get());
        injectIoDispatcher(m3RazerViewProfileActivity, (CoroutineDispatcher) this.ioDispatcherProvider.get());
    }

    /**
     * Untyped MembersInjector entry; any argument of another type throws ClassCastException at
     * this cast.
     */
    public void injectMembers(Object obj) {
        injectMembers((M3RazerViewProfileActivity) obj);
    }
}
