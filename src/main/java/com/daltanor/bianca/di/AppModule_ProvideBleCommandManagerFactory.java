/*
 * Supplies IBleDeviceCommandManager for Dagger through the AppModule singleton. It takes the same
 * four inputs as BleDeviceDeviceCommandManager_Factory: a Context, an I/O dispatcher, an exception
 * handler and a firmware SDK. Unlike that factory, it returns whatever the module method yields,
 * typed as the interface, after a null check. get resolves all four providers on each call.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager;
import com.daltanor.bianca.dfu.ble.interfaces.IFirmwareSDK;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBleCommandManagerFactory implements Factory {
    private final Provider contextProvider;
    /**
     * Holds the dispatcher provider; get casts its value to CoroutineDispatcher, so it must supply
     * a dispatcher and not a scope.
     */
    private final Provider ioDispatcherProvider;
    private final Provider onUnexpectedErrorProvider;
    private final Provider sdkProvider;

    public AppModule_ProvideBleCommandManagerFactory(Provider contextProvider, Provider ioDispatcherProvider, Provider onUnexpectedErrorProvider, Provider sdkProvider) {
        this.contextProvider = contextProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
        this.sdkProvider = sdkProvider;
    }

    public static AppModule_ProvideBleCommandManagerFactory create(Provider contextProvider, Provider ioDispatcherProvider, Provider onUnexpectedErrorProvider, Provider sdkProvider) {
        return new AppModule_ProvideBleCommandManagerFactory(contextProvider, ioDispatcherProvider, onUnexpectedErrorProvider, sdkProvider);
    }

    /**
     * The arguments go to the module unchanged and in the same order, so callers with ready values
     * can skip the providers.
     */
    public static IBleDeviceCommandManager provideBleCommandManager(Context context, CoroutineDispatcher ioDispatcher, CoroutineExceptionHandler onUnexpectedError, IFirmwareSDK iFirmwareSDK) {
        IBleDeviceCommandManager manager = AppModule.INSTANCE.provideBleCommandManager(context, ioDispatcher, onUnexpectedError, iFirmwareSDK);
        // A null result from the module throws here rather than reaching injection sites.
        Preconditions.checkNotNullFromProvides(manager);
        return manager;
    }

    @Override // javax.inject.Provider
    public IBleDeviceCommandManager get() {
        // Providers are queried in constructor order: context, dispatcher, error handler, SDK.
        return provideBleCommandManager((Context) this.contextProvider.get(), (CoroutineDispatcher) this.ioDispatcherProvider.get(), (CoroutineExceptionHandler) this.onUnexpectedErrorProvider.get(), (IFirmwareSDK) this.sdkProvider.get());
    }
}
