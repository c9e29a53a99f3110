/*
 * Creates WirelessDeviceManager objects for Dagger from seven providers: a Context, an IO
 * dispatcher, an unexpected-error handler, a BLE command manager, a Bluetooth manager, an
 * InterhapticsEncoder and an Android device manager. The constructor and create only store the
 * providers. get is the one place where they are resolved, and it forwards the results to
 * newInstance. newInstance then calls the manager's constructor with the arguments in the same
 * order.
 */
package com.daltanor.bianca.manager;

import android.content.Context;

import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IBluetoothManager;
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * A {@link Factory} for {@link WirelessDeviceManager}.
 */
public final class WirelessDeviceManager_Factory implements Factory<WirelessDeviceManager> {
    /**
     * Each of the seven final provider fields is set once in the constructor, matches one
     * WirelessDeviceManager constructor parameter, and is read only in get.
     */
    private final Provider<Context> contextProvider;

    private final Provider<CoroutineDispatcher> ioProvider;

    private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

    private final Provider<IBleDeviceCommandManager> bleCommandManagerProvider;

    private final Provider<IBluetoothManager> localBluetoothManagerProvider;

    private final Provider<InterhapticsEncoder> interhapticsEncoderProvider;

    private final Provider<IAndroidDeviceManager> androidDeviceManagerProvider;

    /**
     * No provider is called here, so building the factory has no side effects. A dependency that
     * cannot be supplied only shows up as a failure on the first get.
     */
    public WirelessDeviceManager_Factory(Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioProvider,
                                         Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
                                         Provider<IBleDeviceCommandManager> bleCommandManagerProvider,
                                         Provider<IBluetoothManager> localBluetoothManagerProvider,
                                         Provider<InterhapticsEncoder> interhapticsEncoderProvider,
                                         Provider<IAndroidDeviceManager> androidDeviceManagerProvider) {
        this.contextProvider = contextProvider;
        this.ioProvider = ioProvider;
        this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
        this.bleCommandManagerProvider = bleCommandManagerProvider;
        this.localBluetoothManagerProvider = localBluetoothManagerProvider;
        this.interhapticsEncoderProvider = interhapticsEncoderProvider;
        this.androidDeviceManagerProvider = androidDeviceManagerProvider;
    }

    @Override
    public WirelessDeviceManager get() {
        // Java evaluates the arguments left to right, so the providers are resolved in parameter
        // order. If one throws, the providers to its right are never asked. Every successful call
        // builds a separate WirelessDeviceManager.
        return newInstance(contextProvider.get(), ioProvider.get(), onUnexpectedErrorProvider.get(), bleCommandManagerProvider.get(), localBluetoothManagerProvider.get(), interhapticsEncoderProvider.get(), androidDeviceManagerProvider.get());
    }

    /**
     * Returns a fresh factory holding the same seven providers, adding no caching or checks beyond
     * the constructor.
     */
    public static WirelessDeviceManager_Factory create(Provider<Context> contextProvider,
                                                       Provider<CoroutineDispatcher> ioProvider,
                                                       Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
                                                       Provider<IBleDeviceCommandManager> bleCommandManagerProvider,
                                                       Provider<IBluetoothManager> localBluetoothManagerProvider,
                                                       Provider<InterhapticsEncoder> interhapticsEncoderProvider,
                                                       Provider<IAndroidDeviceManager> androidDeviceManagerProvider) {
        return new WirelessDeviceManager_Factory(contextProvider, ioProvider, onUnexpectedErrorProvider, bleCommandManagerProvider, localBluetoothManagerProvider, interhapticsEncoderProvider, androidDeviceManagerProvider);
    }

    /**
     * Builds a manager directly from dependencies that are already resolved, bypassing the
     * providers. The parameter list mirrors the WirelessDeviceManager constructor one to one.
     */
    public static WirelessDeviceManager newInstance(Context context, CoroutineDispatcher io,
                                                    CoroutineExceptionHandler onUnexpectedError,
                                                    IBleDeviceCommandManager bleCommandManager,
                                                    IBluetoothManager localBluetoothManager,
                                                    InterhapticsEncoder interhapticsEncoder,
                                                    IAndroidDeviceManager androidDeviceManager) {
        return new WirelessDeviceManager(context, io, onUnexpectedError, bleCommandManager, localBluetoothManager, interhapticsEncoder, androidDeviceManager);
    }
}
