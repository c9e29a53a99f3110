/*
 * Dagger members injector that fills a PhoneStateReceiver's controller manager and Android device
 * manager fields from two providers. It casts each provided value and assigns it through the
 * matching static inject method.
 */
package com.daltanor.bianca;

import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneStateReceiver_MembersInjector implements MembersInjector<PhoneStateReceiver> {
    private final Provider androidDeviceManagerProvider;
    private final Provider controllerManagerProvider;

    /**
     * The constructor and create take the controller manager first and the device manager second,
     * which is the reverse of the field declaration order, so callers must match the parameter
     * order.
     */
    public PhoneStateReceiver_MembersInjector(Provider controllerManagerProvider, Provider androidDeviceManagerProvider) {
        this.controllerManagerProvider = controllerManagerProvider;
        this.androidDeviceManagerProvider = androidDeviceManagerProvider;
    }

    public static MembersInjector create(Provider controllerManagerProvider, Provider androidDeviceManagerProvider) {
        return new PhoneStateReceiver_MembersInjector(controllerManagerProvider, androidDeviceManagerProvider);
    }

    /**
     * A plain field write with no checks, static so it can be called without an injector instance.
     */
    public static void injectAndroidDeviceManager(PhoneStateReceiver phoneStateReceiver, IAndroidDeviceManager iAndroidDeviceManager) {
        phoneStateReceiver.androidDeviceManager = iAndroidDeviceManager;
    }

    public static void injectControllerManager(PhoneStateReceiver phoneStateReceiver, IControllerManager iControllerManager) {
        phoneStateReceiver.controllerManager = iControllerManager;
    }

    @Override
    public void injectMembers(PhoneStateReceiver phoneStateReceiver) {
        // The controller manager is resolved and assigned before the device manager.
        injectControllerManager(phoneStateReceiver, (IControllerManager) this.controllerManagerProvider.get());
        injectAndroidDeviceManager(phoneStateReceiver, (IAndroidDeviceManager) this.androidDeviceManagerProvider.get());
    }
}
