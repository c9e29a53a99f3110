/*
 * Builds LocalBluetoothManager from a Context, an io dispatcher and an error handler: get() reads
 * the three providers once per call and passes them to newInstance, which constructs a new manager
 * each time.
 */
package com.daltanor.bianca.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;

    @SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
    })
public final class LocalBluetoothManager_Factory implements Factory<LocalBluetoothManager> {
    private final Provider<Context> contextProvider;

    private final Provider<CoroutineDispatcher> ioProvider;

    // A CoroutineExceptionHandler, not a dispatcher, so it cannot slip into the io slot. It comes
    // third here, after io, whereas AnalyticsManager_Factory takes the handler before io.
    private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

    public LocalBluetoothManager_Factory(Provider<Context> contextProvider,
                                         Provider<CoroutineDispatcher> ioProvider,
                                         Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider) {
        this.contextProvider = contextProvider;
        this.ioProvider = ioProvider;
        this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    }

    @Override
    public LocalBluetoothManager get() {
        // Providers are read in constructor order; a throwing provider stops the call before the
        // manager exists.
        return newInstance(contextProvider.get(), ioProvider.get(), onUnexpectedErrorProvider.get());
    }

    public static LocalBluetoothManager_Factory create(Provider<Context> contextProvider,
                                                       Provider<CoroutineDispatcher> ioProvider,
                                                       Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider) {
        return new LocalBluetoothManager_Factory(contextProvider, ioProvider, onUnexpectedErrorProvider);
    }

    // Static entry taking values that are already resolved.
    public static LocalBluetoothManager newInstance(Context context, CoroutineDispatcher io, CoroutineExceptionHandler onUnexpectedError) {
        return new LocalBluetoothManager(context, io, onUnexpectedError);
    }
}
