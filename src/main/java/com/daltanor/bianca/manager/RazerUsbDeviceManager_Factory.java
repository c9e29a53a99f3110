/*
 * Builds RazerUsbDeviceManager instances for Dagger. The factory keeps one Provider for each
 * constructor argument. On every get call it pulls a dispatcher, an exception handler and a
 * Context from those providers and hands them to the constructor through newInstance. The
 * constructor and create only store the providers, so nothing is resolved until get runs.
 */
package com.daltanor.bianca.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * A {@link Factory} for {@link RazerUsbDeviceManager}.
 */
public final class RazerUsbDeviceManager_Factory implements Factory<RazerUsbDeviceManager> {
    private final Provider<CoroutineDispatcher> ioProvider;

    private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

    private final Provider<Context> contextProvider;

    public RazerUsbDeviceManager_Factory(Provider<CoroutineDispatcher> ioProvider,
                                         Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
                                         Provider<Context> contextProvider) {
        this.ioProvider = ioProvider;
        this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public RazerUsbDeviceManager get() {
        // Each call asks every provider again and builds a new manager. Whether the same
        // dependency objects come back depends on how the providers are scoped, not on this class.
        return newInstance(ioProvider.get(), onUnexpectedErrorProvider.get(), contextProvider.get());
    }

    public static RazerUsbDeviceManager_Factory create(Provider<CoroutineDispatcher> ioProvider,
                                                       Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
                                                       Provider<Context> contextProvider) {
        return new RazerUsbDeviceManager_Factory(ioProvider, onUnexpectedErrorProvider, contextProvider);
    }

    /**
     * Static path that skips the providers, for callers that already hold the three resolved
     * dependencies.
     */
    public static RazerUsbDeviceManager newInstance(CoroutineDispatcher io, CoroutineExceptionHandler onUnexpectedError,
                                                    Context context) {
        return new RazerUsbDeviceManager(io, onUnexpectedError, context);
    }
}
