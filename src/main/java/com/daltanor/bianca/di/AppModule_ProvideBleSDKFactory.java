/*
 * Supplies the firmware SDK from the AppModule singleton with no inputs, so one shared factory
 * object serves every caller of create.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.dfu.ble.interfaces.IFirmwareSDK;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBleSDKFactory implements Factory {

    /**
     * The holder defers building the factory until create first reads INSTANCE, relying on class
     * initialization, which the JVM runs once.
     */
    public static final class InstanceHolder {
        private static final AppModule_ProvideBleSDKFactory INSTANCE = new AppModule_ProvideBleSDKFactory();

        private InstanceHolder() {
        }
    }

    public static AppModule_ProvideBleSDKFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static IFirmwareSDK provideBleSDK() {
        IFirmwareSDK sdk = AppModule.INSTANCE.provideBleSDK();
        // Rejects a null SDK from the module before it is returned.
        Preconditions.checkNotNullFromProvides(sdk);
        return sdk;
    }

    @Override // javax.inject.Provider
    public IFirmwareSDK get() {
        return provideBleSDK();
    }
}
