/*
 * Fills the four injected fields of a BleCommandTestActivity from Dagger providers. The
 * constructor, or create, only stores one provider per field. injectMembers then asks each
 * provider for a value and writes it through the matching static setter, in the order scope, audio
 * haptics manager, connection helper, wireless device manager. Each static setter is a plain field
 * assignment, so it can also be called on its own to set a single field.
 */
package com.daltanor.bianca.ui.settings.dev.test;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.inter.IAudioHapticsManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.services.EstherDeviceConnectionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class BleCommandTestActivity_MembersInjector implements MembersInjector<BleCommandTestActivity> {
  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IAudioHapticsManager> audioHapticsManagerProvider;

  private final Provider<EstherDeviceConnectionHelper> connectionHelperProvider;

  private final Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider;

  public BleCommandTestActivity_MembersInjector(Provider<CoroutineScope> globalScopeProvider,
      Provider<IAudioHapticsManager> audioHapticsManagerProvider,
      Provider<EstherDeviceConnectionHelper> connectionHelperProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider) {
    this.globalScopeProvider = globalScopeProvider;
    this.audioHapticsManagerProvider = audioHapticsManagerProvider;
    this.connectionHelperProvider = connectionHelperProvider;
    this.wirelessDeviceManagerProvider = wirelessDeviceManagerProvider;
  }

  /**
   * Does the same as the constructor; providers are kept rather than resolved, so no dependency is
   * obtained until injectMembers runs.
   */
  public static MembersInjector<BleCommandTestActivity> create(
      Provider<CoroutineScope> globalScopeProvider, Provider<IAudioHapticsManager> audioHapticsManagerProvider,
      Provider<EstherDeviceConnectionHelper> connectionHelperProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider) {
    return new BleCommandTestActivity_MembersInjector(globalScopeProvider, audioHapticsManagerProvider, connectionHelperProvider, wirelessDeviceManagerProvider);
  }

  @Override
  public void injectMembers(BleCommandTestActivity instance) {
    injectGlobalScope(instance, globalScopeProvider.get());
    injectAudioHapticsManager(instance, audioHapticsManagerProvider.get());
    injectConnectionHelper(instance, connectionHelperProvider.get());
    injectWirelessDeviceManager(instance, wirelessDeviceManagerProvider.get());
  }

  public static void injectAudioHapticsManager(BleCommandTestActivity instance,
      IAudioHapticsManager audioHapticsManager) {
    instance.audioHapticsManager = audioHapticsManager;
  }

  public static void injectConnectionHelper(BleCommandTestActivity instance,
      EstherDeviceConnectionHelper connectionHelper) {
    instance.connectionHelper = connectionHelper;
  }

  /**
   * The GlobalCoroutineScope qualifier marks which CoroutineScope binding this field takes; the
   * method itself only assigns the field.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(BleCommandTestActivity instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }

  public static void injectWirelessDeviceManager(BleCommandTestActivity instance,
      IWirelessDeviceManager wirelessDeviceManager) {
    instance.wirelessDeviceManager = wirelessDeviceManager;
  }
}
