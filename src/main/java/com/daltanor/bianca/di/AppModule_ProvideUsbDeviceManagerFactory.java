/*
 * Supplies a BaseDeviceManager by fetching an IO dispatcher, an exception handler and the
 * application context from their Providers on each get(). It passes them to
 * AppModule.provideUsbDeviceManager through the static method. The factory stores only the three
 * Providers, so every get() goes through AppModule again unless the module or the Providers reuse
 * an instance.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.manager.BaseDeviceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import dagger.internal.Preconditions;

public final class AppModule_ProvideUsbDeviceManagerFactory implements Factory<BaseDeviceManager> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

  private final Provider<Context> appContextProvider;

  public AppModule_ProvideUsbDeviceManagerFactory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider, Provider<Context> appContextProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BaseDeviceManager get() {
    // The Providers are asked in the order dispatcher, handler, context. A null Provider field
    // fails here with a NullPointerException, since the constructor does not check for null.
    return provideUsbDeviceManager(ioDispatcherProvider.get(), onUnexpectedErrorProvider.get(), appContextProvider.get());
  }

  public static AppModule_ProvideUsbDeviceManagerFactory create(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider, Provider<Context> appContextProvider) {
    // Returns a new factory on each call; the Providers are stored, not invoked.
    return new AppModule_ProvideUsbDeviceManagerFactory(ioDispatcherProvider, onUnexpectedErrorProvider, appContextProvider);
  }

  /**
   * The argument order is dispatcher, handler, context, matching AppModule. The manager goes
   * through checkNotNullFromProvides before it is returned.
   */
  public static BaseDeviceManager provideUsbDeviceManager(CoroutineDispatcher ioDispatcher,
      CoroutineExceptionHandler onUnexpectedError, Context context) {
    BaseDeviceManager deviceManager = AppModule.INSTANCE.provideUsbDeviceManager(ioDispatcher, onUnexpectedError, context);
    Preconditions.checkNotNullFromProvides(deviceManager);
    return deviceManager;
  }
}
