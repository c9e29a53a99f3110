/*
 * Builds BleDeviceDeviceCommandManager instances for Dagger from four providers: a Context, an I/O
 * coroutine dispatcher, a coroutine exception handler and a firmware SDK. get pulls a value from
 * each provider on every call and forwards them to newInstance, which calls the constructor
 * directly. create is the static way to build the factory itself. The factory keeps no cached
 * instance, so sharing one manager across calls depends on how the graph wraps it.
 */
package com.daltanor.bianca.dfu.ble;

import android.content.Context;

import com.daltanor.bianca.dfu.ble.interfaces.IFirmwareSDK;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class BleDeviceDeviceCommandManager_Factory implements Factory {
    /**
     * The providers are raw-typed, so get casts each result; a provider bound to the wrong type
     * fails with ClassCastException only when get runs.
     */
    private final Provider contextProvider;
    private final Provider ioProvider;
    private final Provider onUnexpectedErrorProvider;
    private final Provider sdkProvider;

    public BleDeviceDeviceCommandManager_Factory(Provider contextProvider, Provider ioProvider, Provider onUnexpectedErrorProvider, Provider sdkProvider) {
        this.contextProvider = contextProvider;
        this.ioProvider = ioProvider;
        this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
        this.sdkProvider = sdkProvider;
    }

    public static BleDeviceDeviceCommandManager_Factory create(Provider contextProvider, Provider ioProvider, Provider onUnexpectedErrorProvider, Provider sdkProvider) {
        return new BleDeviceDeviceCommandManager_Factory(contextProvider, ioProvider, onUnexpectedErrorProvider, sdkProvider);
    }

    /**
     * Usable without providers when the caller already holds all four dependencies.
     */
    public static BleDeviceDeviceCommandManager newInstance(Context context, CoroutineDispatcher io, CoroutineExceptionHandler onUnexpectedError, IFirmwareSDK iFirmwareSDK) {
        return new BleDeviceDeviceCommandManager(context, io, onUnexpectedError, iFirmwareSDK);
    }

    @Override // javax.inject.Provider
    public BleDeviceDeviceCommandManager get() {
        // Providers are queried in constructor-argument order: context, dispatcher, error handler,
        // SDK.
        return newInstance((Context) this.contextProvider.get(), (CoroutineDispatcher) this.ioProvider.get(), (CoroutineExceptionHandler) this.onUnexpectedErrorProvider.get(), (IFirmwareSDK) this.sdkProvider.get());
    }
}
