/*
 * Builds AudioHapticsManager from thirteen dependencies, each held as a provider, the most of any
 * factory shown here. The constructor and create only store them. get() reads every provider once
 * per call, in declaration order, and passes the values to newInstance, which constructs a new
 * manager each time. The same thirteen-parameter order appears in the constructor, create, get and
 * newInstance, so adding or removing a dependency means changing all four together.
 */
package com.daltanor.bianca.manager;

import android.content.Context;

import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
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

    @SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
    })
public final class AudioHapticsManager_Factory implements Factory<AudioHapticsManager> {
    // First argument; its type is imported from the device interfaces package, unlike the two
    // launcher types below.
    private final Provider<InterhapticsEncoder> interhapticsEncoderProvider;

    // This type and IPackageLaunchManager carry no import, so they resolve to types in this same
    // package.
    private final Provider<IXboxGameLauncher> xboxGameLauncherProvider;

    private final Provider<IInputModeManager> inputModeManagerProvider;

    // The controller, Android device, wireless device and device managers arrive as four separate
    // providers with distinct types, so none can be passed in another's slot.
    private final Provider<IControllerManager> controllerManagerProvider;

    private final Provider<IAndroidDeviceManager> androidDeviceManagerProvider;

    private final Provider<IDiscoveryRepository> discoveryRepositoryProvider;

    private final Provider<IGameDataRepository> gameDataRepositoryProvider;

    // Eighth of thirteen; provider order here matches the parameter order of newInstance, which
    // the get() call relies on.
    private final Provider<IPackageLaunchManager> packageLaunchManagerProvider;

    private final Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider;

    private final Provider<IDeviceManager> deviceManagerProvider;

    private final Provider<IMediaProjectionHelper> mediaProjectionHelperProvider;

    // Scope passed twelfth; unlike the Haptics and PackageLaunch factories, this factory requests
    // no dispatcher.
    private final Provider<CoroutineScope> globalScopeProvider;

    // Context comes last here, whereas each other factory shown that takes a Context takes it
    // first, so an argument list copied from a sibling factory must be reordered.
    private final Provider<Context> contextProvider;

    public AudioHapticsManager_Factory(Provider<InterhapticsEncoder> interhapticsEncoderProvider,
                                       Provider<IXboxGameLauncher> xboxGameLauncherProvider,
                                       Provider<IInputModeManager> inputModeManagerProvider,
                                       Provider<IControllerManager> controllerManagerProvider,
                                       Provider<IAndroidDeviceManager> androidDeviceManagerProvider,
                                       Provider<IDiscoveryRepository> discoveryRepositoryProvider,
                                       Provider<IGameDataRepository> gameDataRepositoryProvider,
                                       Provider<IPackageLaunchManager> packageLaunchManagerProvider,
                                       Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider,
                                       Provider<IDeviceManager> deviceManagerProvider,
                                       Provider<IMediaProjectionHelper> mediaProjectionHelperProvider,
                                       Provider<CoroutineScope> globalScopeProvider,
                                       Provider<Context> contextProvider) {
        this.interhapticsEncoderProvider = interhapticsEncoderProvider;
        this.xboxGameLauncherProvider = xboxGameLauncherProvider;
        this.inputModeManagerProvider = inputModeManagerProvider;
        this.controllerManagerProvider = controllerManagerProvider;
        this.androidDeviceManagerProvider = androidDeviceManagerProvider;
        this.discoveryRepositoryProvider = discoveryRepositoryProvider;
        this.gameDataRepositoryProvider = gameDataRepositoryProvider;
        this.packageLaunchManagerProvider = packageLaunchManagerProvider;
        this.wirelessDeviceManagerProvider = wirelessDeviceManagerProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.mediaProjectionHelperProvider = mediaProjectionHelperProvider;
        this.globalScopeProvider = globalScopeProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public AudioHapticsManager get() {
        // Each provider is called exactly once per get(), left to right from the encoder to the
        // context. A provider that throws stops the chain, so later providers are never read and
        // no manager is built. Nothing is cached in this class, so repeated get() calls repeat all
        // thirteen lookups.
        return newInstance(interhapticsEncoderProvider.get(), xboxGameLauncherProvider.get(), inputModeManagerProvider.get(), controllerManagerProvider.get(), androidDeviceManagerProvider.get(), discoveryRepositoryProvider.get(), gameDataRepositoryProvider.get(), packageLaunchManagerProvider.get(), wirelessDeviceManagerProvider.get(), deviceManagerProvider.get(), mediaProjectionHelperProvider.get(), globalScopeProvider.get(), contextProvider.get());
    }

    // Only wraps the providers; nothing is resolved until get() is called.
    public static AudioHapticsManager_Factory create(Provider<InterhapticsEncoder> interhapticsEncoderProvider,
                                                     Provider<IXboxGameLauncher> xboxGameLauncherProvider,
                                                     Provider<IInputModeManager> inputModeManagerProvider,
                                                     Provider<IControllerManager> controllerManagerProvider,
                                                     Provider<IAndroidDeviceManager> androidDeviceManagerProvider,
                                                     Provider<IDiscoveryRepository> discoveryRepositoryProvider,
                                                     Provider<IGameDataRepository> gameDataRepositoryProvider,
                                                     Provider<IPackageLaunchManager> packageLaunchManagerProvider,
                                                     Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider,
                                                     Provider<IDeviceManager> deviceManagerProvider,
                                                     Provider<IMediaProjectionHelper> mediaProjectionHelperProvider,
                                                     Provider<CoroutineScope> globalScopeProvider,
                                                     Provider<Context> contextProvider) {
        return new AudioHapticsManager_Factory(interhapticsEncoderProvider, xboxGameLauncherProvider, inputModeManagerProvider, controllerManagerProvider, androidDeviceManagerProvider, discoveryRepositoryProvider, gameDataRepositoryProvider, packageLaunchManagerProvider, wirelessDeviceManagerProvider, deviceManagerProvider, mediaProjectionHelperProvider, globalScopeProvider, contextProvider);
    }

    // Static entry that skips providers. All thirteen parameter types are distinct, so a
    // reordering slip in a call fails to compile rather than swapping two dependencies.
    public static AudioHapticsManager newInstance(InterhapticsEncoder interhapticsEncoder,
                                                  IXboxGameLauncher xboxGameLauncher,
                                                  IInputModeManager inputModeManager,
                                                  IControllerManager controllerManager,
                                                  IAndroidDeviceManager androidDeviceManager,
                                                  IDiscoveryRepository discoveryRepository,
                                                  IGameDataRepository gameDataRepository,
                                                  IPackageLaunchManager packageLaunchManager,
                                                  IWirelessDeviceManager wirelessDeviceManager,
                                                  IDeviceManager deviceManager,
                                                  IMediaProjectionHelper mediaProjectionHelper, CoroutineScope globalScope,
                                                  Context context) {
        // Constructs a new AudioHapticsManager on every call; no instance is reused.
        return new AudioHapticsManager(interhapticsEncoder, xboxGameLauncher, inputModeManager, controllerManager, androidDeviceManager, discoveryRepository, gameDataRepository, packageLaunchManager, wirelessDeviceManager, deviceManager, mediaProjectionHelper, globalScope, context);
    }
}
