/*
 * Creates an IBluetoothManager from a Context, a CoroutineDispatcher and a
 * CoroutineExceptionHandler. Each is drawn from a Provider on every get and passed through the
 * static provideLocalBluetoothManager to AppModule.INSTANCE, and the result is checked for null.
 * Its output type, IBluetoothManager, is one of the inputs that
 * AppModule_ProvideEstherManagerFactory casts for.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.manager.inter.IBluetoothManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLocalBluetoothManagerFactory implements Factory {
  private final Provider contextProvider;

  private final Provider ioDispatcherProvider;

  private final Provider onUnexpectedErrorProvider;

  public AppModule_ProvideLocalBluetoothManagerFactory(Provider contextProvider,
      Provider ioDispatcherProvider, Provider onUnexpectedErrorProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
  }

  @Override
  public IBluetoothManager get() {
    // Asks the three Providers in the order Context, dispatcher, handler. A Provider of the wrong
    // type throws a ClassCastException here.
    return provideLocalBluetoothManager((Context) contextProvider.get(), (CoroutineDispatcher) ioDispatcherProvider.get(), (CoroutineExceptionHandler) onUnexpectedErrorProvider.get());
  }

  public static AppModule_ProvideLocalBluetoothManagerFactory create(Provider contextProvider,
      Provider ioDispatcherProvider, Provider onUnexpectedErrorProvider) {
    return new AppModule_ProvideLocalBluetoothManagerFactory(contextProvider, ioDispatcherProvider, onUnexpectedErrorProvider);
  }

  public static IBluetoothManager provideLocalBluetoothManager(Context context,
      CoroutineDispatcher ioDispatcher, CoroutineExceptionHandler onUnexpectedError) {
    IBluetoothManager manager = AppModule.INSTANCE.provideLocalBluetoothManager(context, ioDispatcher, onUnexpectedError);
    // Throws NullPointerException if the module method returns null.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
