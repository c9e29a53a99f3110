/*
 * Builds AnalyticsManager from seven dependencies held as providers. The constructor and create
 * only store the providers, and nothing is resolved until get(). get() asks each provider once per
 * call and passes the values to newInstance, so each call yields a new AnalyticsManager.
 * newInstance fixes the constructor argument order, and create and the constructor take their
 * providers in that same order.
 */
package com.daltanor.bianca.manager;

import android.content.Context;

import com.daltanor.bianca.bigdata.IBigDataManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.internal.Factory;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

    @SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
    })
public final class AnalyticsManager_Factory implements Factory<AnalyticsManager> {
    private final Provider<Context> appContextProvider;

    // A CoroutineExceptionHandler, not a dispatcher, so passing it where io is expected would not
    // compile.
    private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

    private final Provider<CoroutineDispatcher> ioProvider;

    // A CoroutineScope, a different type from the CoroutineDispatcher in ioProvider, so the third
    // and fourth arguments cannot be swapped without a compile error.
    private final Provider<CoroutineScope> globalScopeProvider;

    private final Provider<IControllerManager> controllerManagerProvider;

    private final Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider;

    private final Provider<IBigDataManager> bigDataManagerProvider;

    public AnalyticsManager_Factory(Provider<Context> appContextProvider,
                                    Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider, Provider<CoroutineDispatcher> ioProvider,
                                    Provider<CoroutineScope> globalScopeProvider, Provider<IControllerManager> controllerManagerProvider,
                                    Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider,
                                    Provider<IBigDataManager> bigDataManagerProvider) {
        this.appContextProvider = appContextProvider;
        this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
        this.ioProvider = ioProvider;
        this.globalScopeProvider = globalScopeProvider;
        this.controllerManagerProvider = controllerManagerProvider;
        this.wirelessDeviceManagerProvider = wirelessDeviceManagerProvider;
        this.bigDataManagerProvider = bigDataManagerProvider;
    }

    @Override
    public AnalyticsManager get() {
        // Providers are read left to right, from appContext first to bigDataManager seventh; if
        // any get() throws, the ones after it are not called and no AnalyticsManager is built.
        return newInstance(appContextProvider.get(), onUnexpectedErrorProvider.get(), ioProvider.get(), globalScopeProvider.get(), controllerManagerProvider.get(), wirelessDeviceManagerProvider.get(), bigDataManagerProvider.get());
    }

    public static AnalyticsManager_Factory create(Provider<Context> appContextProvider,
                                                    Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider, Provider<CoroutineDispatcher> ioProvider,
                                                  Provider<CoroutineScope> globalScopeProvider, Provider<IControllerManager> controllerManagerProvider,
                                                  Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider,
                                                  Provider<IBigDataManager> bigDataManagerProvider) {
        return new AnalyticsManager_Factory(appContextProvider, onUnexpectedErrorProvider, ioProvider, globalScopeProvider, controllerManagerProvider, wirelessDeviceManagerProvider, bigDataManagerProvider);
    }

    // No two of the seven parameters share a type, unlike main and io in
    // PackageLaunchManager_Factory, so a reordering mistake in a call to this method fails to
    // compile.
    public static AnalyticsManager newInstance(Context appContext, CoroutineExceptionHandler onUnexpectedError,
                                               CoroutineDispatcher io, CoroutineScope globalScope, IControllerManager controllerManager,
                                               IWirelessDeviceManager wirelessDeviceManager,
                                               IBigDataManager bigDataManager) {
        return new AnalyticsManager(appContext, onUnexpectedError, io, globalScope, controllerManager, wirelessDeviceManager, bigDataManager);
    }
}
