/*
 * Builds DeviceManager from a controller manager and a wireless device manager: get() reads both
 * providers on each call and passes them to newInstance, which constructs a new DeviceManager
 * every time.
 */
package com.daltanor.bianca.manager;

import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

    @SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
    })
public final class DeviceManager_Factory implements Factory<DeviceManager> {
    private final Provider<IControllerManager> controllerManagerProvider;

    // Holds an IWirelessDeviceManager provider; it feeds the second constructor argument, after
    // the controller manager.
    private final Provider<IWirelessDeviceManager> estherManagerProvider;

    public DeviceManager_Factory(Provider<IControllerManager> controllerManagerProvider,
                                 Provider<IWirelessDeviceManager> estherManagerProvider) {
        this.controllerManagerProvider = controllerManagerProvider;
        this.estherManagerProvider = estherManagerProvider;
    }

    @Override
    public DeviceManager get() {
        // The two dependencies have different interface types, so swapping them in this call would
        // not compile.
        return newInstance(controllerManagerProvider.get(), estherManagerProvider.get());
    }

    public static DeviceManager_Factory create(Provider<IControllerManager> controllerManagerProvider,
                                               Provider<IWirelessDeviceManager> estherManagerProvider) {
        return new DeviceManager_Factory(controllerManagerProvider, estherManagerProvider);
    }

    public static DeviceManager newInstance(IControllerManager controllerManager,
                                            IWirelessDeviceManager estherManager) {
        return new DeviceManager(controllerManager, estherManager);
    }
}
