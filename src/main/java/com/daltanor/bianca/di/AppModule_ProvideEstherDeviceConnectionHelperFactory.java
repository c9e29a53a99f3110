/*
 * Supplies the device connection helper for Dagger from a Context, the global coroutine scope and
 * three managers: wireless devices, Bluetooth and Android devices. get resolves all five providers
 * on each call and passes them to the AppModule singleton. Unlike the other providers here, the
 * result is typed as a concrete class, not an interface. The static provide method rejects a null
 * helper before returning it.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IBluetoothManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.services.EstherDeviceConnectionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class AppModule_ProvideEstherDeviceConnectionHelperFactory implements Factory {
    private final Provider androidDeviceManagerProvider;
    private final Provider contextProvider;
    private final Provider globalScopeProvider;
    /**
     * The Bluetooth manager provider is fourth in the constructor, create, the static method and
     * get, after the wireless device manager provider.
     */
    private final Provider localBluetoothManagerProvider;
    private final Provider wirelessDeviceManagerProvider;

    public AppModule_ProvideEstherDeviceConnectionHelperFactory(Provider contextProvider, Provider globalScopeProvider, Provider wirelessDeviceManagerProvider, Provider localBluetoothManagerProvider, Provider androidDeviceManagerProvider) {
        this.contextProvider = contextProvider;
        this.globalScopeProvider = globalScopeProvider;
        this.wirelessDeviceManagerProvider = wirelessDeviceManagerProvider;
        this.localBluetoothManagerProvider = localBluetoothManagerProvider;
        this.androidDeviceManagerProvider = androidDeviceManagerProvider;
    }

    public static AppModule_ProvideEstherDeviceConnectionHelperFactory create(Provider contextProvider, Provider globalScopeProvider, Provider wirelessDeviceManagerProvider, Provider localBluetoothManagerProvider, Provider androidDeviceManagerProvider) {
        return new AppModule_ProvideEstherDeviceConnectionHelperFactory(contextProvider, globalScopeProvider, wirelessDeviceManagerProvider, localBluetoothManagerProvider, androidDeviceManagerProvider);
    }

    /**
     * The static form takes resolved values in the same order as the constructor's providers, for
     * callers that already hold them.
     */
    public static EstherDeviceConnectionHelper provideEstherDeviceConnectionHelper(Context context, CoroutineScope globalScope, IWirelessDeviceManager iWirelessDeviceManager, IBluetoothManager iBluetoothManager, IAndroidDeviceManager iAndroidDeviceManager) {
        EstherDeviceConnectionHelper helper = AppModule.INSTANCE.provideEstherDeviceConnectionHelper(context, globalScope, iWirelessDeviceManager, iBluetoothManager, iAndroidDeviceManager);
        // A null helper from the module throws here instead of reaching injection sites.
        Preconditions.checkNotNullFromProvides(helper);
        return helper;
    }

    @Override // javax.inject.Provider
    public EstherDeviceConnectionHelper get() {
        // Providers are resolved left to right in argument order, each cast to its expected type,
        // so a wrongly bound provider fails here with ClassCastException.
        return provideEstherDeviceConnectionHelper((Context) this.contextProvider.get(), (CoroutineScope) this.globalScopeProvider.get(), (IWirelessDeviceManager) this.wirelessDeviceManagerProvider.get(), (IBluetoothManager) this.localBluetoothManagerProvider.get(), (IAndroidDeviceManager) this.androidDeviceManagerProvider.get());
    }
}
