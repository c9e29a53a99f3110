/*
 * Builds the application-wide dependency graph for Hilt. Each provider maps an interface, or a
 * concrete helper, to the object the rest of the app receives. The inputs are the application
 * Context, qualified coroutine dispatchers, a global coroutine scope and a shared unexpected-error
 * handler. Providers marked @Singleton run at most once per SingletonComponent, so every consumer
 * shares that object and its state; the unscoped ones run again for each injection site.
 * Requesting a high-level manager such as IAudioHapticsManager makes Dagger build the objects it
 * takes as parameters first, in an order chosen from parameter types, not from the order of
 * methods here.
 */
package com.daltanor.bianca.di

import android.content.Context
import android.hardware.usb.UsbManager

import com.daltanor.bianca.api.address.FastApi
import com.daltanor.bianca.bigdata.IBigDataManager
import com.daltanor.bianca.common.XboxCustomTabs
import com.daltanor.bianca.dfu.ble.BleDeviceDeviceCommandManager
import com.daltanor.bianca.dfu.ble.BleSDK
import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager
import com.daltanor.bianca.dfu.ble.interfaces.IFirmwareSDK
import com.daltanor.bianca.manager.AnalyticsManager
import com.daltanor.bianca.manager.AndroidDeviceManager
import com.daltanor.bianca.manager.AudioHapticsManager
import com.daltanor.bianca.manager.BaseDeviceManager
import com.daltanor.bianca.manager.DeviceManager
import com.daltanor.bianca.manager.HapticsManager
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.manager.IHapticsManager
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.manager.IXboxGameLauncher
import com.daltanor.bianca.manager.LocalBluetoothManager
import com.daltanor.bianca.manager.LocalConfigManager
import com.daltanor.bianca.manager.PackageLaunchManager
import com.daltanor.bianca.manager.RazerUsbDeviceManager
import com.daltanor.bianca.manager.WirelessDeviceManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.manager.inter.IBluetoothManager
import com.daltanor.bianca.manager.inter.IDeviceManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper
import com.daltanor.bianca.model.ControllerManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.InputModeManager
import com.daltanor.bianca.model.database.dao.OverlayAppDao
import com.daltanor.bianca.model.database.dao.ProfileDao
import com.daltanor.bianca.model.database.dao.SettingsDao
import com.daltanor.bianca.model.database.dao.UserAppDao
import com.daltanor.bianca.model.device.impl.RzInterHapticEncoderImpl
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder
import com.daltanor.bianca.overlay.IOverlayHud
import com.daltanor.bianca.overlay.KeyEventProcessor
import com.daltanor.bianca.overlay.OverlayHud
import com.daltanor.bianca.overlay.OverlayViewModel
import com.daltanor.bianca.overlay.model.OverlayRepository
import com.daltanor.bianca.record.ScreenCastHelper
import com.daltanor.bianca.repository.ChromaSettingRepository
import com.daltanor.bianca.repository.DiscoveryRepository
import com.daltanor.bianca.repository.GameDataRepository
import com.daltanor.bianca.repository.IChromaSettingRepository
import com.daltanor.bianca.repository.INeuronSettingsHelper
import com.daltanor.bianca.repository.NeuronSettingsHelper
import com.daltanor.bianca.repository.NeuronSettingsRepository
import com.daltanor.bianca.repository.NeuronStreamSettingRepository
import com.daltanor.bianca.repository.PermissionRepository
import com.daltanor.bianca.repository.StreamingRepository
import com.daltanor.bianca.repository.datasource.ChromaDynamicLightingLocalDataSource
import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource
import com.daltanor.bianca.repository.datasource.GenreLocalDataSource
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource
import com.daltanor.bianca.repository.datasource.PlaylistLocalDataSource
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.repository.inter.INeuronSettingsRepository
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository
import com.daltanor.bianca.repository.inter.IOverlayRepository
import com.daltanor.bianca.repository.inter.IPermissionRepository
import com.daltanor.bianca.repository.inter.IStreamingRepository
import com.daltanor.bianca.services.ERMModeHelper
import com.daltanor.bianca.services.EstherDeviceConnectionHelper
import com.daltanor.bianca.ui.streaming.strategy.StreamingStrategy
import com.daltanor.bianca.ui.streaming.strategy.YoutubeStrategy

import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideRzInterHapticEncoder(): InterhapticsEncoder {
        // One encoder instance is shared by the wireless manager, the controller manager and the
        // audio haptics manager, since all three request InterhapticsEncoder.
        return RzInterHapticEncoderImpl()
    }

    /**
     * getSystemService returns a nullable value; if the device reports no USB service, the
     * non-null cast throws and every injection of UsbManager fails at that point.
     */
    @Provides
    @Singleton
    fun provideUsbManager(@ApplicationContext appContext: Context): UsbManager =
        appContext.getSystemService(Context.USB_SERVICE) as UsbManager

    @Provides
    @Singleton
    fun provideAndroidDeviceManager(
        @ApplicationContext context: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
    ): IAndroidDeviceManager {
        // Shared by the wireless manager, controller manager, connection helper and audio haptics
        // manager; the global scope it receives outlives any screen, so work it launches is not
        // cancelled with UI lifecycles.
        return AndroidDeviceManager(context, globalScope)
    }

    @Provides
    @Singleton
    fun provideRazerDeviceManager(
        controllerManager: IControllerManager,
        estherManager: IWirelessDeviceManager
    ): IDeviceManager {
        // Composed from the controller manager and the wireless manager, so the first request for
        // IDeviceManager forces both of those graphs to be built first.
        return DeviceManager(controllerManager, estherManager)
    }

    @Provides
    @Singleton
    fun provideUsbDeviceManager(
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        @UnexpectedExceptionHandler onUnexpectedError: CoroutineExceptionHandler,
        @ApplicationContext appContext: Context,
    ): BaseDeviceManager {
        // Bound under the base type; consumers asking for BaseDeviceManager receive this instance.
        return RazerUsbDeviceManager(ioDispatcher, onUnexpectedError, appContext)
    }

    @Provides
    @Singleton
    fun provideBleSDK(): IFirmwareSDK {
        // A singleton, so the BLE command manager and anything else injecting IFirmwareSDK work
        // with the same SDK object.
        return BleSDK()
    }

    @Provides
    @Singleton
    fun provideBleCommandManager(
        @ApplicationContext context: Context,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        @UnexpectedExceptionHandler onUnexpectedError: CoroutineExceptionHandler,
        sdk: IFirmwareSDK
    ): IBleDeviceCommandManager {
        // Takes IFirmwareSDK from provideBleSDK; context, dispatcher, handler and sdk are passed
        // positionally and must stay in the constructor's order.
        return BleDeviceDeviceCommandManager(
            context,
            ioDispatcher,
            onUnexpectedError,
            sdk
        )
    }

    @Provides
    @Singleton
    fun provideLocalBluetoothManager(
        @ApplicationContext context: Context,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        @UnexpectedExceptionHandler onUnexpectedError: CoroutineExceptionHandler,
    ): IBluetoothManager {
        // Injected into both the wireless manager and the connection helper, which therefore share
        // this one Bluetooth manager and whatever state it keeps.
        return LocalBluetoothManager(context, ioDispatcher, onUnexpectedError)
    }

    @Provides
    @Singleton
    fun provideEstherManager(
        @ApplicationContext context: Context,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        @UnexpectedExceptionHandler onUnexpectedError: CoroutineExceptionHandler,
        bleCommandManager: IBleDeviceCommandManager,
        localBluetoothManager: IBluetoothManager,
        interHapticEncoder: InterhapticsEncoder,
        androidDeviceManager: IAndroidDeviceManager,
    ): IWirelessDeviceManager {
        // Requesting IWirelessDeviceManager first builds the BLE command manager, the Bluetooth
        // manager, the haptic encoder and the Android device manager; the seven arguments are
        // positional and mirror the parameter list.
        return WirelessDeviceManager(
            context,
            ioDispatcher,
            onUnexpectedError,
            bleCommandManager,
            localBluetoothManager,
            interHapticEncoder,
            androidDeviceManager,
        )
    }

    @Provides
    @Singleton
    fun provideGameDataRepository(
        localDataSource: DiscoveryGameLocalDataSource,
        userAppDao: UserAppDao,
        overlayAppDao: OverlayAppDao,
        pcAppDataSource: PcAppLocalDataSource,
        @ApplicationContext context: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        @DefaultDispatcher defaultDispatcher: CoroutineDispatcher,
        localConfig: ILocalConfigManager,
    ): IGameDataRepository {
        // Arguments are positional and ioDispatcher and defaultDispatcher share the type
        // CoroutineDispatcher, so swapping them would still compile but hand the wrong pool to the
        // repository; context also moves from the fifth parameter to the first argument.
        return GameDataRepository(
            context,
            localDataSource,
            userAppDao,
            overlayAppDao,
            pcAppDataSource,
            globalScope,
            ioDispatcher,
            defaultDispatcher,
            localConfig,
        )
    }

    @Provides
    @Singleton
    fun provideControllerManager(
        @ApplicationContext context: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        usbDeviceManager: RazerUsbDeviceManager,
        androidDeviceManager: IAndroidDeviceManager,
        lazyInputModeManager: Lazy<IInputModeManager>,
        interHapticEncoder: InterhapticsEncoder,
    ): IControllerManager {
        // IInputModeManager is taken as Lazy because InputModeManager itself needs
        // IControllerManager; Lazy defers building the input-mode manager until get() is first
        // called, which lets the two singletons depend on each other. Calling get() inside the
        // ControllerManager constructor would re-enter this provider while it is still running, so
        // the first get() has to come after construction has finished.
        return ControllerManager(
            context,
            globalScope,
            usbDeviceManager,
            androidDeviceManager,
            lazyInputModeManager,
            interHapticEncoder,
        )
    }

    @Provides
    @Singleton
    fun providePermissionRepository(
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        @UnexpectedExceptionHandler onUnexpectedError: CoroutineExceptionHandler,
        @ApplicationContext appContext: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
    ): IPermissionRepository {
        // The four arguments are passed in a different order from the parameters; keep them
        // matched to the constructor, not to this list.
        return PermissionRepository(ioDispatcher, onUnexpectedError, appContext, globalScope)
    }

    @Provides
    @Singleton
    fun provideAutoInputModeManager(
        @ApplicationContext context: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        controllerManager: IControllerManager,
    ): IInputModeManager {
        // Second half of the pair with ControllerManager: this side can take IControllerManager
        // directly only because that side takes Lazy<IInputModeManager>.
        return InputModeManager(context, globalScope, controllerManager)
    }

    @Provides
    @Singleton
    fun provideOverlayRepository(
        settingsDao: SettingsDao,
        profileDao: ProfileDao,
    ): IOverlayRepository {
        // Built from the settings and profile DAOs alone, with no dispatcher or scope passed in.
        return OverlayRepository(settingsDao, profileDao)
    }

    @Provides
    @Singleton
    fun provideGameDiscoveryRepository(
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        gameLocalDataSource: DiscoveryGameLocalDataSource,
        genreLocalDataSource: GenreLocalDataSource,
        playlistLocalDataSource: PlaylistLocalDataSource,
        remoteDataSource: DiscoveryRemoteDataSource,
        @ApplicationContext appContext: Context,
    ): IDiscoveryRepository {
        // Combines three local sources for games, genres and playlists with one remote source;
        // only the IO dispatcher is supplied, and it is the first constructor argument.
        return DiscoveryRepository(
            ioDispatcher,
            gameLocalDataSource,
            genreLocalDataSource,
            playlistLocalDataSource,
            remoteDataSource,
            appContext,
        )
    }

    @Provides
    @Singleton
    fun provideEstherDeviceConnectionHelper(
        @ApplicationContext context: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        wirelessDeviceManager: IWirelessDeviceManager,
        localBluetoothManager: IBluetoothManager,
        androidDeviceManager: IAndroidDeviceManager,
    ): EstherDeviceConnectionHelper {
        // Provided as its concrete class rather than an interface, so consumers inject
        // EstherDeviceConnectionHelper directly; it shares the wireless, Bluetooth and Android
        // device singletons with the managers above.
        return EstherDeviceConnectionHelper(
            context,
            globalScope,
            wirelessDeviceManager,
            localBluetoothManager,
            androidDeviceManager,
        )
    }

    @Provides
    @Singleton
    fun provideXboxGameLauncher(
        @GlobalCoroutineScope globalScope: CoroutineScope,
        controllerManager: IControllerManager,
        inputModeManager: IInputModeManager,
    ): IXboxGameLauncher {
        // IXboxGameLauncher resolves to XboxCustomTabs, built from the controller and input-mode
        // singletons and the global scope.
        return XboxCustomTabs(globalScope, controllerManager, inputModeManager)
    }

    @Provides
    @Singleton
    fun provideHapticAudioManager(
        interhapticsEncoder: InterhapticsEncoder,
        xboxGameLauncher: IXboxGameLauncher,
        inputModeManager: IInputModeManager,
        controllerManager: IControllerManager,
        androidDeviceManager: IAndroidDeviceManager,
        discoveryRepository: IDiscoveryRepository,
        gameDataRepository: IGameDataRepository,
        packageLaunchManager: IPackageLaunchManager,
        estherManager: IWirelessDeviceManager,
        deviceManager: IDeviceManager,
        mediaProjectionHelper: IMediaProjectionHelper,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        @ApplicationContext context: Context,
    ): IAudioHapticsManager {
        // The widest node in the graph: the first request for IAudioHapticsManager transitively
        // builds the encoder, launcher, input-mode, controller, device, wireless, discovery and
        // package-launch singletons. It also builds the overlay HUD, haptics and analytics behind
        // the package-launch manager, and the local config behind the game data repository. The
        // thirteen arguments are positional and must keep the constructor's order.
        return AudioHapticsManager(
            interhapticsEncoder,
            xboxGameLauncher,
            inputModeManager,
            controllerManager,
            androidDeviceManager,
            discoveryRepository,
            gameDataRepository,
            packageLaunchManager,
            estherManager,
            deviceManager,
            mediaProjectionHelper,
            globalScope,
            context,
        )
    }


    @Provides
    fun provideOverlayHud(
        @ApplicationContext
        appContext: Context,
        viewModel: OverlayViewModel,
        keyEventProcessor: KeyEventProcessor
    ): IOverlayHud {
        // No scope annotation, so each injection site gets a new OverlayHud; a singleton consumer
        // keeps whichever instance it received when it was built.
        return OverlayHud(appContext, viewModel, keyEventProcessor)
    }

    @Singleton
    @Provides
    fun provideVibrationManager(
        @ApplicationContext context: Context,
        @DefaultDispatcher defaultDispatcher: CoroutineDispatcher,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        controllerManager: IControllerManager
    ): IHapticsManager {
        // Unlike most managers here, this one gets the default dispatcher rather than the IO one;
        // the controller manager is its only device dependency.
        return HapticsManager(context, defaultDispatcher, globalScope, controllerManager)
    }


    @Provides
    @Singleton
    fun providePackageLaunchManager(
        @UnexpectedExceptionHandler
        exceptionHandler: CoroutineExceptionHandler,
        @MainDispatcher
        main: CoroutineDispatcher,
        @IoDispatcher
        io: CoroutineDispatcher,
        controllerManager: IControllerManager,
        inputModeManager: IInputModeManager,
        analyticsManager: IAnalyticsManager,
        overlayHud: IOverlayHud,
        hapticsManager: IHapticsManager,
        ermModeHelper: ERMModeHelper,
    ): IPackageLaunchManager {
        // main and io are both CoroutineDispatcher and passed positionally, so swapping them still
        // compiles but moves work between the main dispatcher and the IO pool. The overlayHud here
        // comes from the unscoped provider and stays fixed for the life of this singleton.
        return PackageLaunchManager(
            exceptionHandler,
            main,
            io,
            controllerManager,
            inputModeManager,
            analyticsManager,
            overlayHud,
            hapticsManager,
            ermModeHelper
        )
    }


    @Singleton
    @Provides
    fun providesAnalyticsManager(
        controllerManager: IControllerManager,
        wirelessDeviceManager: IWirelessDeviceManager,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        @UnexpectedExceptionHandler onUnexpectedError: CoroutineExceptionHandler,
        @ApplicationContext appContext: Context,
        bigDataManager: IBigDataManager,
    ): IAnalyticsManager {
        // Argument order differs from parameter order, with appContext and the error handler
        // first; the call must follow AnalyticsManager's constructor, not this list.
        return AnalyticsManager(
            appContext,
            onUnexpectedError,
            ioDispatcher,
            globalScope,
            controllerManager,
            wirelessDeviceManager,
            bigDataManager,
        )
    }

    @Singleton
    @Provides
    fun providesLocalConfigManager(
        @ApplicationContext appContext: Context,
        fastApi: FastApi,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): ILocalConfigManager {
        // Takes FastApi and the IO dispatcher; the game data repository depends on this singleton,
        // so building IGameDataRepository also builds it.
        return LocalConfigManager(appContext, fastApi, ioDispatcher)
    }

    @Singleton
    @Provides
    fun provideChromaSettingRepository(
        source1: ChromaDynamicLightingLocalDataSource
    ): IChromaSettingRepository {
        // Wraps a single data source, with no dispatcher or scope supplied here.
        return ChromaSettingRepository(source1)
    }



    /* Neuron Settings Repository */
    @Provides
    fun provideNeuronSettingsHelper(
        @ApplicationContext appContext: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
    ): INeuronSettingsHelper {
        // Unscoped: the settings repository and the stream-settings repository each get their own
        // helper instance, and a new one is made on every injection.
        return NeuronSettingsHelper(appContext, globalScope)
    }

    @Provides
    fun provideNeuronSettingsRepository(
        helper: INeuronSettingsHelper,
    ): INeuronSettingsRepository {
        // Also unscoped, so every injection of INeuronSettingsRepository builds a new repository
        // around a new helper.
        return NeuronSettingsRepository(helper)
    }

    @Provides
    fun provideNeuronStreamSettingsRepository(
        @ApplicationContext appContext: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        helper: INeuronSettingsHelper,
    ): INeuronStreamSettingRepository {
        // Unscoped like the helper: each call builds a fresh repository with its own helper while
        // sharing the singleton global scope.
        return NeuronStreamSettingRepository(appContext, globalScope, helper)
    }

    @Provides
    @Singleton
    fun provideYoutubeStrategy(
        @ApplicationContext appContext: Context,
        repository: IStreamingRepository
    ): StreamingStrategy {
        // Dagger allows one binding per key in a component, so an unqualified StreamingStrategy
        // resolves to this YoutubeStrategy singleton, which holds the shared streaming repository.
        return YoutubeStrategy(
            appContext,
            repository
        )
    }

    @Provides
    @Singleton
    fun provideStreamingRepository(): IStreamingRepository {
        // Takes no dependencies; as a singleton, any state it holds is shared by the strategy
        // above and every other consumer of IStreamingRepository.
        return StreamingRepository()
    }

    @Provides
    @Singleton
    fun provideScreenCastHelper(
        @ApplicationContext context: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        controllerManager: IControllerManager,
        packageLaunchManager: IPackageLaunchManager,
        mediaProjectionHelper : IMediaProjectionHelper
    ): ScreenCastHelper {
        // Receives the same package-launch manager and media projection helper singletons as the
        // audio haptics manager, so both objects work with one instance of each.
        return ScreenCastHelper(
            context,
            globalScope,
            controllerManager,
            packageLaunchManager,
            mediaProjectionHelper
        )
    }

}
