/*
 * Builds an IWirelessDeviceManager by pulling seven dependencies from Provider objects and handing
 * them to AppModule.INSTANCE.provideEstherManager. The constructor or create stores the Providers.
 * Each get call resolves all seven, casts them to their interface types and routes them through
 * the static provideEstherManager, which rejects a null result. The class holds no other state, so
 * any reuse of instances comes from the Providers it was given.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IBluetoothManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import dagger.internal.Preconditions;

public final class AppModule_ProvideEstherManagerFactory implements Factory {
  private final Provider contextProvider;

  private final Provider ioDispatcherProvider;

  private final Provider onUnexpectedErrorProvider;

  private final Provider bleCommandManagerProvider;

  private final Provider localBluetoothManagerProvider;

  private final Provider interHapticEncoderProvider;

  private final Provider androidDeviceManagerProvider;

  /**
   * Providers are stored by position, so callers must pass them in the parameter order. Every
   * field is a raw Provider, so two swapped arguments still compile, and the mismatch only shows
   * as a ClassCastException when get runs.
   */
  public AppModule_ProvideEstherManagerFactory(Provider contextProvider, Provider ioDispatcherProvider,
      Provider onUnexpectedErrorProvider, Provider bleCommandManagerProvider,
      Provider localBluetoothManagerProvider, Provider interHapticEncoderProvider,
      Provider androidDeviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.bleCommandManagerProvider = bleCommandManagerProvider;
    this.localBluetoothManagerProvider = localBluetoothManagerProvider;
    this.interHapticEncoderProvider = interHapticEncoderProvider;
    this.androidDeviceManagerProvider = androidDeviceManagerProvider;
  }

  @Override
  public IWirelessDeviceManager get() {
    // Asks every Provider once per invocation, in the order of provideEstherManager's parameters,
    // so a second get goes back to each Provider instead of reusing the earlier objects.
    return provideEstherManager((Context) contextProvider.get(), (CoroutineDispatcher) ioDispatcherProvider.get(), (CoroutineExceptionHandler) onUnexpectedErrorProvider.get(), (IBleDeviceCommandManager) bleCommandManagerProvider.get(), (IBluetoothManager) localBluetoothManagerProvider.get(), (InterhapticsEncoder) interHapticEncoderProvider.get(), (IAndroidDeviceManager) androidDeviceManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same positional order.
   */
  public static AppModule_ProvideEstherManagerFactory create(Provider contextProvider,
      Provider ioDispatcherProvider, Provider onUnexpectedErrorProvider,
      Provider bleCommandManagerProvider, Provider localBluetoothManagerProvider,
      Provider interHapticEncoderProvider, Provider androidDeviceManagerProvider) {
    return new AppModule_ProvideEstherManagerFactory(contextProvider, ioDispatcherProvider, onUnexpectedErrorProvider, bleCommandManagerProvider, localBluetoothManagerProvider, interHapticEncoderProvider, androidDeviceManagerProvider);
  }

  /**
   * Lets a caller that already holds the seven objects build the manager without Provider
   * wrappers.
   */
  public static IWirelessDeviceManager provideEstherManager(Context context, CoroutineDispatcher ioDispatcher,
      CoroutineExceptionHandler onUnexpectedError, IBleDeviceCommandManager bleCommandManager,
      IBluetoothManager localBluetoothManager, InterhapticsEncoder interHapticEncoder,
      IAndroidDeviceManager androidDeviceManager) {
    IWirelessDeviceManager manager = AppModule.INSTANCE.provideEstherManager(context, ioDispatcher, onUnexpectedError, bleCommandManager, localBluetoothManager, interHapticEncoder, androidDeviceManager);
    // Throws NullPointerException if the module method returned null, so a null manager never
    // reaches an injection site.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
