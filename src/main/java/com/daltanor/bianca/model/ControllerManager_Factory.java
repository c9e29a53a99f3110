/*
 * Builds ControllerManager objects for Dagger. The factory keeps one Provider per constructor
 * dependency. Each get() call takes the context, coroutine scope, USB device manager and Android
 * device manager from their providers, wraps the input-mode provider in a Lazy, asks for an
 * encoder, and passes all six to newInstance. create() makes a factory from providers, and
 * newInstance() builds the object directly from values the caller already holds.
 */
package com.daltanor.bianca.model;

import android.content.Context;

import com.daltanor.bianca.manager.RazerUsbDeviceManager;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class ControllerManager_Factory implements Factory<ControllerManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<RazerUsbDeviceManager> usbDeviceManagerProvider;

  private final Provider<IAndroidDeviceManager> androidDeviceManagerProvider;

  /**
   * Held as a Provider rather than as an instance so that get() can put off building the
   * InputModeManager, whose own factory in turn asks for an IControllerManager.
   */
  private final Provider<InputModeManager> inputModeManagerProvider;

  private final Provider<InterhapticsEncoder> interhapticsEncoderProvider;

  public ControllerManager_Factory(Provider<Context> contextProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<RazerUsbDeviceManager> usbDeviceManagerProvider,
      Provider<IAndroidDeviceManager> androidDeviceManagerProvider,
      Provider<InputModeManager> inputModeManagerProvider,
      Provider<InterhapticsEncoder> interhapticsEncoderProvider) {
    this.contextProvider = contextProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.usbDeviceManagerProvider = usbDeviceManagerProvider;
    this.androidDeviceManagerProvider = androidDeviceManagerProvider;
    this.inputModeManagerProvider = inputModeManagerProvider;
    this.interhapticsEncoderProvider = interhapticsEncoderProvider;
  }

  /**
   * Every call builds a new ControllerManager and calls get() on five of the providers in
   * constructor order; any reuse of instances comes only from whatever scoping those providers
   * apply.
   */
  @Override
  public ControllerManager get() {
    Context context = contextProvider.get();
    CoroutineScope globalScope = globalScopeProvider.get();
    RazerUsbDeviceManager usbDeviceManager = usbDeviceManagerProvider.get();
    IAndroidDeviceManager androidDeviceManager = androidDeviceManagerProvider.get();
    // Fails here with a NullPointerException when the input-mode provider is missing, before the
    // code tries to wrap it.
    Objects.requireNonNull(inputModeManagerProvider);
    // Wrap the provider lazily, reusing it when it already is a Lazy
    Lazy<InputModeManager> inputModeManagerLazy = DoubleCheck.lazy(inputModeManagerProvider);
    // The Lazy calls inputModeManagerProvider.get() at most once, on its own first get(), so the
    // constructor receives it without this method building an InputModeManager.
    return newInstance(context, globalScope, usbDeviceManager, androidDeviceManager, inputModeManagerLazy, interhapticsEncoderProvider.get());
  }

  public static ControllerManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<RazerUsbDeviceManager> usbDeviceManagerProvider,
      Provider<IAndroidDeviceManager> androidDeviceManagerProvider,
      Provider<InputModeManager> inputModeManagerProvider,
      Provider<InterhapticsEncoder> interhapticsEncoderProvider) {
    return new ControllerManager_Factory(contextProvider, globalScopeProvider, usbDeviceManagerProvider, androidDeviceManagerProvider, inputModeManagerProvider, interhapticsEncoderProvider);
  }

  public static ControllerManager newInstance(Context context, CoroutineScope globalScope,
      RazerUsbDeviceManager usbDeviceManager, IAndroidDeviceManager androidDeviceManager,
      Lazy<InputModeManager> inputModeManagerProvider, InterhapticsEncoder interhapticsEncoder) {
    return new ControllerManager(context, globalScope, usbDeviceManager, androidDeviceManager, inputModeManagerProvider, interhapticsEncoder);
  }
}
