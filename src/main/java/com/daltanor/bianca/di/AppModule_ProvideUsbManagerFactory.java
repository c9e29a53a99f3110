/*
 * Supplies the Android UsbManager by passing the application context from its Provider to
 * AppModule.provideUsbManager on each get(). The static method rejects a null result.
 */
package com.daltanor.bianca.di;

import android.content.Context;
import android.hardware.usb.UsbManager;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppModule_ProvideUsbManagerFactory implements Factory<UsbManager> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideUsbManagerFactory(Provider<Context> appContextProvider) {
    // Only the Provider is stored; the factory never holds the context itself.
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UsbManager get() {
    return provideUsbManager(appContextProvider.get());
  }

  public static AppModule_ProvideUsbManagerFactory create(Provider<Context> appContextProvider) {
    return new AppModule_ProvideUsbManagerFactory(appContextProvider);
  }

  /**
   * The context is fetched again on each get(). The UsbManager passes through checkNotNullFromProvides before it is
   * returned.
   */
  public static UsbManager provideUsbManager(Context appContext) {
    UsbManager usbManager = AppModule.INSTANCE.provideUsbManager(appContext);
    // A null UsbManager from AppModule is turned into a NullPointerException here rather than
    // reaching callers.
    Preconditions.checkNotNullFromProvides(usbManager);
    return usbManager;
  }
}
