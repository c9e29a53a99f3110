/*
 * Assembles an IAudioHapticsManager from thirteen dependencies, the largest set in this package:
 * device managers, launchers, input and controller managers, two repositories, a media projection
 * helper, a CoroutineScope and a Context. Three of them carry the types built by sibling factories
 * here: IWirelessDeviceManager from provideEstherManager, IDiscoveryRepository and
 * IGameDataRepository. get casts each resolved value and forwards them all through the static
 * provideHapticAudioManager to AppModule.INSTANCE, which must return a non-null manager.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.IXboxGameLauncher;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IAudioHapticsManager;
import com.daltanor.bianca.manager.inter.IDeviceManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder;
import com.daltanor.bianca.repository.inter.IDiscoveryRepository;
import com.daltanor.bianca.repository.inter.IGameDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class AppModule_ProvideHapticAudioManagerFactory implements Factory {
  private final Provider interhapticsEncoderProvider;

  private final Provider xboxGameLauncherProvider;

  private final Provider inputModeManagerProvider;

  private final Provider controllerManagerProvider;

  private final Provider androidDeviceManagerProvider;

  private final Provider discoveryRepositoryProvider;

  private final Provider gameDataRepositoryProvider;

  private final Provider packageLaunchManagerProvider;

  /**
   * The value of this Provider is cast to IWirelessDeviceManager and passed as the
   * wirelessDeviceManager parameter. The field and parameter names differ, so match it by
   * position, not by name.
   */
  private final Provider estherManagerProvider;

  private final Provider deviceManagerProvider;

  private final Provider mediaProjectionHelperProvider;

  private final Provider globalScopeProvider;

  private final Provider contextProvider;

  /**
   * Takes thirteen Providers by position, and the order must match create and get. Every field is
   * a raw Provider, so a misplaced one is only caught by the casts in get, and two Providers whose
   * values share a type would go unnoticed.
   */
  public AppModule_ProvideHapticAudioManagerFactory(Provider interhapticsEncoderProvider,
      Provider xboxGameLauncherProvider, Provider inputModeManagerProvider,
      Provider controllerManagerProvider, Provider androidDeviceManagerProvider,
      Provider discoveryRepositoryProvider, Provider gameDataRepositoryProvider,
      Provider packageLaunchManagerProvider, Provider estherManagerProvider,
      Provider deviceManagerProvider, Provider mediaProjectionHelperProvider, Provider globalScopeProvider,
      Provider contextProvider) {
    this.interhapticsEncoderProvider = interhapticsEncoderProvider;
    this.xboxGameLauncherProvider = xboxGameLauncherProvider;
    this.inputModeManagerProvider = inputModeManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.androidDeviceManagerProvider = androidDeviceManagerProvider;
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
    this.gameDataRepositoryProvider = gameDataRepositoryProvider;
    this.packageLaunchManagerProvider = packageLaunchManagerProvider;
    this.estherManagerProvider = estherManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.mediaProjectionHelperProvider = mediaProjectionHelperProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public IAudioHapticsManager get() {
    // Asks all thirteen Providers again on each call, in parameter order. If one of them throws,
    // the Providers after it are never asked and no manager is built.
    return provideHapticAudioManager((InterhapticsEncoder) interhapticsEncoderProvider.get(), (IXboxGameLauncher) xboxGameLauncherProvider.get(), (IInputModeManager) inputModeManagerProvider.get(), (IControllerManager) controllerManagerProvider.get(), (IAndroidDeviceManager) androidDeviceManagerProvider.get(), (IDiscoveryRepository) discoveryRepositoryProvider.get(), (IGameDataRepository) gameDataRepositoryProvider.get(), (IPackageLaunchManager) packageLaunchManagerProvider.get(), (IWirelessDeviceManager) estherManagerProvider.get(), (IDeviceManager) deviceManagerProvider.get(), (IMediaProjectionHelper) mediaProjectionHelperProvider.get(), (CoroutineScope) globalScopeProvider.get(), (Context) contextProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same thirteen-slot order.
   */
  public static AppModule_ProvideHapticAudioManagerFactory create(
      Provider interhapticsEncoderProvider, Provider xboxGameLauncherProvider,
      Provider inputModeManagerProvider, Provider controllerManagerProvider,
      Provider androidDeviceManagerProvider, Provider discoveryRepositoryProvider,
      Provider gameDataRepositoryProvider, Provider packageLaunchManagerProvider,
      Provider estherManagerProvider, Provider deviceManagerProvider,
      Provider mediaProjectionHelperProvider, Provider globalScopeProvider, Provider contextProvider) {
    return new AppModule_ProvideHapticAudioManagerFactory(interhapticsEncoderProvider, xboxGameLauncherProvider, inputModeManagerProvider, controllerManagerProvider, androidDeviceManagerProvider, discoveryRepositoryProvider, gameDataRepositoryProvider, packageLaunchManagerProvider, estherManagerProvider, deviceManagerProvider, mediaProjectionHelperProvider, globalScopeProvider, contextProvider);
  }

  /**
   * Takes the resolved objects directly. The ninth parameter, wirelessDeviceManager, is the slot
   * that get fills from estherManagerProvider.
   */
  public static IAudioHapticsManager provideHapticAudioManager(
      InterhapticsEncoder interhapticsEncoder, IXboxGameLauncher xboxGameLauncher,
      IInputModeManager inputModeManager, IControllerManager controllerManager,
      IAndroidDeviceManager androidDeviceManager, IDiscoveryRepository discoveryRepository,
      IGameDataRepository gameDataRepository, IPackageLaunchManager packageLaunchManager,
      IWirelessDeviceManager wirelessDeviceManager, IDeviceManager deviceManager,
      IMediaProjectionHelper mediaProjectionHelper, CoroutineScope globalScope,
      Context context) {
    IAudioHapticsManager manager = AppModule.INSTANCE.provideHapticAudioManager(interhapticsEncoder, xboxGameLauncher, inputModeManager, controllerManager, androidDeviceManager, discoveryRepository, gameDataRepository, packageLaunchManager, wirelessDeviceManager, deviceManager, mediaProjectionHelper, globalScope, context);
    // Throws NullPointerException if the module method returned null, so callers of get never see
    // a null manager.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
