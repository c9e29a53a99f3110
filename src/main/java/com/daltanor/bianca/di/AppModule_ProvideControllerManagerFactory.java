/*
 * Supplies IControllerManager for Dagger from six providers: context, global scope, a USB device
 * manager, an Android device manager, an input mode manager and a haptics encoder. get resolves
 * five of them eagerly and wraps the input mode provider in a dagger.Lazy. The input mode manager
 * factory in this document itself takes an IControllerManager provider. Handing the input mode
 * manager over lazily means building one manager does not force the other to be built first. The
 * static provide method delegates to the AppModule singleton and rejects null.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.manager.RazerUsbDeviceManager;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class AppModule_ProvideControllerManagerFactory implements Factory {
    private final Provider androidDeviceManagerProvider;
    private final Provider contextProvider;
    private final Provider globalScopeProvider;
    private final Provider inputModeManagerProvider;
    private final Provider interHapticEncoderProvider;
    private final Provider usbDeviceManagerProvider;

    /**
     * Argument order is context, scope, USB manager, Android device manager, input mode manager,
     * encoder; create and the static method keep it, and the fields are declared in a different
     * order.
     */
    public AppModule_ProvideControllerManagerFactory(Provider contextProvider, Provider globalScopeProvider, Provider usbDeviceManagerProvider, Provider androidDeviceManagerProvider, Provider inputModeManagerProvider, Provider interHapticEncoderProvider) {
        this.contextProvider = contextProvider;
        this.globalScopeProvider = globalScopeProvider;
        this.usbDeviceManagerProvider = usbDeviceManagerProvider;
        this.androidDeviceManagerProvider = androidDeviceManagerProvider;
        this.inputModeManagerProvider = inputModeManagerProvider;
        this.interHapticEncoderProvider = interHapticEncoderProvider;
    }

    public static AppModule_ProvideControllerManagerFactory create(Provider contextProvider, Provider globalScopeProvider, Provider usbDeviceManagerProvider, Provider androidDeviceManagerProvider, Provider inputModeManagerProvider, Provider interHapticEncoderProvider) {
        return new AppModule_ProvideControllerManagerFactory(contextProvider, globalScopeProvider, usbDeviceManagerProvider, androidDeviceManagerProvider, inputModeManagerProvider, interHapticEncoderProvider);
    }

    /**
     * Takes a dagger.Lazy for the input mode manager, so the module decides when to resolve it.
     */
    public static IControllerManager provideControllerManager(Context context, CoroutineScope globalScope, RazerUsbDeviceManager razerUsbDeviceManager, IAndroidDeviceManager iAndroidDeviceManager, dagger.Lazy lazyInputModeManager, InterhapticsEncoder interhapticsEncoder) {
        IControllerManager manager = AppModule.INSTANCE.provideControllerManager(context, globalScope, razerUsbDeviceManager, iAndroidDeviceManager, lazyInputModeManager, interhapticsEncoder);
        // A null manager from the module throws here rather than entering the graph.
        Preconditions.checkNotNullFromProvides(manager);
        return manager;
    }

    @Override // javax.inject.Provider
    public IControllerManager get() {
        // The four eager providers are resolved in this order before the module method runs; the
        // encoder is resolved last, inside the argument list.
        Context context = (Context) this.contextProvider.get();
        CoroutineScope globalScope = (CoroutineScope) this.globalScopeProvider.get();
        RazerUsbDeviceManager razerUsbDeviceManager = (RazerUsbDeviceManager) this.usbDeviceManagerProvider.get();
        IAndroidDeviceManager iAndroidDeviceManager = (IAndroidDeviceManager) this.androidDeviceManagerProvider.get();
        // The input mode manager is handed over lazily, as a dagger.Lazy over its provider.
        return provideControllerManager(context, globalScope, razerUsbDeviceManager, iAndroidDeviceManager, DoubleCheck.lazy(this.inputModeManagerProvider), (InterhapticsEncoder) this.interHapticEncoderProvider.get());
    }
}
