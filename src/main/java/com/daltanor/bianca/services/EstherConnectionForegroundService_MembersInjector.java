/*
 * Fills the injected fields of an EstherConnectionForegroundService. The injector keeps five
 * providers; injectMembers takes one value from each and writes it through a matching static
 * method. Those static methods assign the service's fields directly, so the fields must stay
 * visible to this package and not be private. The static methods can also be called one by one,
 * for example to set a single field by hand.
 */
package com.daltanor.bianca.services;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IBluetoothManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Each instance carries its own providers; create simply wraps them, so two injectors built from
 * the same providers fill fields from the same bindings.
 */
public final class EstherConnectionForegroundService_MembersInjector implements MembersInjector<EstherConnectionForegroundService> {
  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider;

  private final Provider<IBluetoothManager> localBluetoothManagerProvider;

  private final Provider<EstherDeviceConnectionHelper> connectionHelperProvider;

  private final Provider<IAndroidDeviceManager> androidDeviceManagerProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public EstherConnectionForegroundService_MembersInjector(
      Provider<CoroutineScope> globalScopeProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider,
      Provider<IBluetoothManager> localBluetoothManagerProvider,
      Provider<EstherDeviceConnectionHelper> connectionHelperProvider,
      Provider<IAndroidDeviceManager> androidDeviceManagerProvider) {
    this.globalScopeProvider = globalScopeProvider;
    this.wirelessDeviceManagerProvider = wirelessDeviceManagerProvider;
    this.localBluetoothManagerProvider = localBluetoothManagerProvider;
    this.connectionHelperProvider = connectionHelperProvider;
    this.androidDeviceManagerProvider = androidDeviceManagerProvider;
  }

  public static MembersInjector<EstherConnectionForegroundService> create(
      Provider<CoroutineScope> globalScopeProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider,
      Provider<IBluetoothManager> localBluetoothManagerProvider,
      Provider<EstherDeviceConnectionHelper> connectionHelperProvider,
      Provider<IAndroidDeviceManager> androidDeviceManagerProvider) {
    return new EstherConnectionForegroundService_MembersInjector(globalScopeProvider, wirelessDeviceManagerProvider, localBluetoothManagerProvider, connectionHelperProvider, androidDeviceManagerProvider);
  }

  @Override
  public void injectMembers(EstherConnectionForegroundService instance) {
    injectGlobalScope(instance, globalScopeProvider.get());
    injectWirelessDeviceManager(instance, wirelessDeviceManagerProvider.get());
    injectLocalBluetoothManager(instance, localBluetoothManagerProvider.get());
    injectConnectionHelper(instance, connectionHelperProvider.get());
    injectAndroidDeviceManager(instance, androidDeviceManagerProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so renaming or hiding
   * androidDeviceManager in the service breaks this assignment.
   */
  public static void injectAndroidDeviceManager(EstherConnectionForegroundService instance,
      IAndroidDeviceManager androidDeviceManager) {
    instance.androidDeviceManager = androidDeviceManager;
  }

  /**
   * Assigns the connection helper field; it receives whatever EstherDeviceConnectionHelper the
   * provider returns, with no check for null.
   */
  public static void injectConnectionHelper(EstherConnectionForegroundService instance,
      EstherDeviceConnectionHelper connectionHelper) {
    instance.connectionHelper = connectionHelper;
  }

  /**
   * The GlobalCoroutineScope qualifier marks which CoroutineScope binding is meant, since several
   * bindings could share the plain CoroutineScope type.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(EstherConnectionForegroundService instance,
      CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }

  /**
   * Stores the IBluetoothManager in the service's localBluetoothManager field.
   */
  public static void injectLocalBluetoothManager(EstherConnectionForegroundService instance,
      IBluetoothManager localBluetoothManager) {
    instance.localBluetoothManager = localBluetoothManager;
  }

  /**
   * Stores the IWirelessDeviceManager in the service's wirelessDeviceManager field.
   */
  public static void injectWirelessDeviceManager(EstherConnectionForegroundService instance,
      IWirelessDeviceManager wirelessDeviceManager) {
    instance.wirelessDeviceManager = wirelessDeviceManager;
  }
}
