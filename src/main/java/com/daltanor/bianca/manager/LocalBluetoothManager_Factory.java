package com.daltanor.bianca.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.a0;
import kotlinx.coroutines.c0;

    @SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
    })
public final class LocalBluetoothManager_Factory implements Factory<LocalBluetoothManager> {
    private final Provider<Context> contextProvider;

    private final Provider<a0> ioProvider;

    private final Provider<c0> onUnexpectedErrorProvider;

    // Order is context, io, onUnexpectedError. In AnalyticsManager's factory, onUnexpectedError
    // comes before io, so take care when copying wiring between them.
    public LocalBluetoothManager_Factory(Provider<Context> contextProvider,
                                         Provider<a0> ioProvider,
                                         Provider<c0> onUnexpectedErrorProvider) {
        this.contextProvider = contextProvider;
        this.ioProvider = ioProvider;
        this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    }

    @Override
    public LocalBluetoothManager get() {
        // Each get() queries all three providers and builds a new LocalBluetoothManager.
        return newInstance(contextProvider.get(), ioProvider.get(), onUnexpectedErrorProvider.get());
    }

    public static LocalBluetoothManager_Factory create(Provider<Context> contextProvider,
                                                       Provider<a0> ioProvider,
                                                       Provider<c0> onUnexpectedErrorProvider) {
        return new LocalBluetoothManager_Factory(contextProvider, ioProvider, onUnexpectedErrorProvider);
    }

    public static LocalBluetoothManager newInstance(Context context, a0 io, c0 onUnexpectedError) {
        return new LocalBluetoothManager(context, io, onUnexpectedError);
    }
}
