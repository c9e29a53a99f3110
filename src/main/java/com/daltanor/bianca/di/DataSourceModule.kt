/*
 * Builds the app's data sources, repositories, managers and helpers through plain factory
 * functions on one object, each returning a new instance from the arguments it is handed. The
 * functions form a chain: DAO-backed sources feed NeuronContentProvider, which together with the
 * discovery repository feeds StreamingManager, which in turn feeds NeuronMediaManager, so those
 * objects must be created in that order. Many objects receive the CoroutineScope tagged
 * @GlobalCoroutineScope and, where they take one, the dispatcher tagged @IoDispatcher. No state is
 * held here, so sharing one instance of anything is up to whoever calls these functions.
 */
package com.daltanor.bianca.di

import android.content.Context

import com.daltanor.bianca.api.address.GenericApi
import com.daltanor.bianca.api.address.NexusApi
import com.daltanor.bianca.bigdata.BigDataManager
import com.daltanor.bianca.bigdata.IBigDataManager
import com.daltanor.bianca.manager.AIDLManager
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.manager.IWakeOnLanManager
import com.daltanor.bianca.manager.RazerIdManager
import com.daltanor.bianca.manager.WakeOnLanManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.manager.inter.IAudioHapticsManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper
import com.daltanor.bianca.mediaprojection.MediaProjectionHelper
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.database.AppDatabase
import com.daltanor.bianca.model.database.dao.ComputerDetailsDao
import com.daltanor.bianca.model.database.dao.KinesisEventRecordDao
import com.daltanor.bianca.neuron.INeuronContentProvider
import com.daltanor.bianca.neuron.IStreamingManager
import com.daltanor.bianca.neuron.NeuronContentProvider
import com.daltanor.bianca.neuron.StreamingManager
import com.daltanor.bianca.neuron.api.INeuronMediaManager
import com.daltanor.bianca.neuron.api.NeuronMediaManager
import com.daltanor.bianca.neuron.discovery.DiscoveryComputerRepository
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.neuron.discovery.publicip.IPublicIPAddressService
import com.daltanor.bianca.neuron.discovery.publicip.PublicIPAddressService
import com.daltanor.bianca.neuron.sources.NeuronAndroidCryptoSource
import com.daltanor.bianca.neuron.sources.NeuronComputerDetailsSource
import com.daltanor.bianca.neuron.sources.NeuronEventsSource
import com.daltanor.bianca.neuron.sources.NeuronMetaDataSource
import com.daltanor.bianca.neuron.sources.NeuronRemotePlaySettingsSource
import com.daltanor.bianca.provider.sources.NexusAndroidCryptoSource
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource
import com.daltanor.bianca.provider.sources.NexusMetaDataSource
import com.daltanor.bianca.provider.sources.NexusRemotePlaySettingsSource
import com.daltanor.bianca.record.ScreenCastHelper
import com.daltanor.bianca.repository.AppInstallRepository
import com.daltanor.bianca.repository.RemoteDeviceResourcesRepository
import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource
import com.daltanor.bianca.repository.datasource.GenreLocalDataSource
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import com.daltanor.bianca.services.AudioHapticsForegroundAppMonitorHelper
import com.daltanor.bianca.services.ControllerHelper
import com.daltanor.bianca.services.ERMModeHelper
import com.daltanor.bianca.ui.settings.common.CustomerSupportTextSender
import com.daltanor.bianca.ui.settings.common.FeedbackTextSender
import com.daltanor.bianca.ui.settings.common.TextSender
import com.tallavik.android.core.CustomerSupport

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

object DataSourceModule {
    /**
     * The Neuron-side metadata and settings sources take no dependencies, so they can be built
     * before any DAO or manager exists.
     */
    fun provideNeuronMetaDataSource(): NeuronMetaDataSource =
        NeuronMetaDataSource()

    fun provideNeuronSettingsConsumerSource(): NeuronRemotePlaySettingsSource =
        NeuronRemotePlaySettingsSource()

    /**
     * Unlike its Neuron counterpart, the Nexus metadata source needs the controller manager and
     * the AIDL manager, so both must exist before it can be built.
     */
    fun provideNexusMetaDataSource(controllerManager: IControllerManager, aidlManager: AIDLManager): NexusMetaDataSource =
        NexusMetaDataSource(controllerManager, aidlManager)

    /**
     * Despite its name, this returns the Nexus settings source, not a Neuron one, and it takes no
     * arguments.
     */
    fun provideNeuronSettingsContent(): NexusRemotePlaySettingsSource =
        NexusRemotePlaySettingsSource()

    /**
     * Both computer-details sources wrap the same ComputerDetailsDao type: the Neuron one built
     * here goes into NeuronContentProvider, while the Nexus one from the next function goes to the
     * discovery repository and the streaming manager.
     */
    fun provideComputerDetailsConsumerSource(dao: ComputerDetailsDao): NeuronComputerDetailsSource =
        NeuronComputerDetailsSource(dao)

    /**
     * Takes a DAO and returns the Nexus computer-details source built on it, not a DAO; the name
     * describes the input rather than the result.
     */
    fun provideComputerDetailsDao(dao: ComputerDetailsDao): NexusComputerDetailsSource =
        NexusComputerDetailsSource(dao)

    /**
     * Both crypto providers have return types inferred from their constructors, so the declared
     * type follows whichever class is constructed.
     */
    fun provideAndroidCryptoConsumerSource() = NeuronAndroidCryptoSource()

    fun provideAndroidCryptoProviderContent() = NexusAndroidCryptoSource()

    /**
     * The events source built from the analytics manager is the fifth input to
     * provideSharedContentConsumer.
     */
    fun provideNeuronEventsSource(analyticsManager: IAnalyticsManager): NeuronEventsSource {
        return NeuronEventsSource(analyticsManager)
    }

    /**
     * Fetches the genre DAO itself through DbModule instead of taking it as a parameter, so the
     * caller passes the whole AppDatabase.
     */
    fun provideGenreLocalDataSource(database: AppDatabase): GenreLocalDataSource =
        GenreLocalDataSource(DbModule.provideGenreDao(database))

    /**
     * The remote discovery source gets both API clients and the local config manager but no DAO,
     * unlike its local counterpart below.
     */
    fun provideGameDiscoveryRemoteDataSource(
        genericApi: GenericApi,
        nexusApi: NexusApi,
        localConfig: ILocalConfigManager
    ): DiscoveryRemoteDataSource =
        DiscoveryRemoteDataSource(genericApi, nexusApi, localConfig)


    /**
     * Same pattern as the genre source: the discovery-game DAO is pulled from the database through
     * DbModule.
     */
    fun provideGameDiscoveryLocalDataSource(database: AppDatabase): DiscoveryGameLocalDataSource =
        DiscoveryGameLocalDataSource(DbModule.provideDiscoveryGameDao(database))

    fun provideAppInstallRepository(appContext: Context): IAppInstallRepository =
        AppInstallRepository(appContext)

    /**
     * Combines the five Neuron-side sources (computer details, crypto, settings, metadata, events)
     * into one INeuronContentProvider; StreamingManager later receives this provider as a
     * constructor argument.
     */
    fun provideSharedContentConsumer(
        computerDetailsConsumerSource: NeuronComputerDetailsSource,
        androidCryptoConsumerSource: NeuronAndroidCryptoSource,
        settingsConsumerSource: NeuronRemotePlaySettingsSource,
        metaDataSource: NeuronMetaDataSource,
        neuronEventsSource: NeuronEventsSource,
    ): INeuronContentProvider =
        NeuronContentProvider(
            computerDetailsConsumerSource,
            androidCryptoConsumerSource,
            settingsConsumerSource,
            metaDataSource,
            neuronEventsSource,
        )

    /**
     * The discovery repository depends on the ID manager, the public-IP service and the
     * Wake-on-LAN manager, so those three providers must run first; it shares the global scope,
     * the IO dispatcher and the Nexus computer-details source with StreamingManager.
     */
    fun provideDiscoveryComputerRepository(
        appContext: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        computerDetailsSource: NexusComputerDetailsSource,
        pcAppLocalDataSource: PcAppLocalDataSource,
        razerIdManager: IRazerIdManager,
        publicIPAddressService: IPublicIPAddressService,
        wakeOnLanManager: IWakeOnLanManager,
    ): IDiscoveryComputerRepository =
        DiscoveryComputerRepository(
            appContext,
            globalScope,
            ioDispatcher,
            computerDetailsSource,
            pcAppLocalDataSource,
            razerIdManager,
            publicIPAddressService,
            wakeOnLanManager
        )

    /**
     * Sits at the end of the chain: it needs a finished IStreamingManager and the same discovery
     * repository that StreamingManager itself was given.
     */
    fun provideNeuronMediaManager(
        appContext: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        streamingManager: IStreamingManager,
        discoveryComputerRepository: IDiscoveryComputerRepository,
    ): INeuronMediaManager = NeuronMediaManager(
        appContext,
        globalScope,
        streamingManager,
        discoveryComputerRepository,
    )

    /**
     * The ID manager built here is passed to the discovery repository, the streaming manager, both
     * text senders and the big-data manager, so it has to be created before all of them.
     */
    fun provideRazerIdManager(
        appContext: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        localConfig: ILocalConfigManager,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        genericApi: GenericApi,
    ): IRazerIdManager =
        RazerIdManager(appContext, globalScope, localConfig, ioDispatcher, genericApi)

    /**
     * The public-IP service needs only the generic API client and is shared by the discovery
     * repository and the big-data manager.
     */
    fun providePublicIPAddressService(
        genericApi: GenericApi
    ): IPublicIPAddressService =
        PublicIPAddressService(genericApi)

    /**
     * ControllerHelper takes nine dependencies; the media projection helper comes from
     * provideMediaProjectionHelper, while RemoteDeviceResourcesRepository and ScreenCastHelper are
     * passed as concrete classes rather than interfaces.
     */
    fun provideControllerHelper(
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        inputModeManager: IInputModeManager,
        remoteDeviceResourcesRepository: RemoteDeviceResourcesRepository,
        controllerManager: IControllerManager,
        androidDeviceManager: IAndroidDeviceManager,
        packageLaunchManager: IPackageLaunchManager,
        mediaProjectionHelper: IMediaProjectionHelper,
        screenCastHelper: ScreenCastHelper,
    ): ControllerHelper = ControllerHelper(
        ioDispatcher,
        globalScope,
        inputModeManager,
        remoteDeviceResourcesRepository,
        controllerManager,
        androidDeviceManager,
        packageLaunchManager,
        mediaProjectionHelper,
        screenCastHelper,
    )

    @FeedbackTextSender
    fun provideFeedbackTextSender(
        razerIdManager: IRazerIdManager
    ): TextSender = TextSender(
        CustomerSupport.Category.GENERAL,
        "Feedback",
        razerIdManager,
    )

    /**
     * Built the same way as the feedback sender but with the CUSTOMER_SUPPORT category and its own
     * label; both senders take one ID manager.
     */
    @CustomerSupportTextSender
    fun provideCustomerSupportTextSender(
        razerIdManager: IRazerIdManager
    ): TextSender = TextSender(
        CustomerSupport.Category.CUSTOMER_SUPPORT,
        "Customer Support",
        razerIdManager,
    )

    /**
     * Built after the discovery repository and the content provider it consumes, and before
     * NeuronMediaManager, which needs its result; it gets the same Nexus computer-details source
     * and PC app source as the discovery repository.
     */
    fun provideStreamingManager(
        appContext: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        computerDetailsSource: NexusComputerDetailsSource,
        pcAppLocalDataSource: PcAppLocalDataSource,
        razerIdManager: IRazerIdManager,
        discoveryComputerRepository: IDiscoveryComputerRepository,
        neuronContentProvider: INeuronContentProvider,
        analyticsManager: IAnalyticsManager,
    ): IStreamingManager =
        StreamingManager(
            appContext,
            globalScope,
            ioDispatcher,
            computerDetailsSource,
            pcAppLocalDataSource,
            razerIdManager,
            discoveryComputerRepository,
            neuronContentProvider,
            analyticsManager,
        )

    fun provideAudioHapticsHelper(
        audioHapticsManager: IAudioHapticsManager,
    ): AudioHapticsForegroundAppMonitorHelper = AudioHapticsForegroundAppMonitorHelper(
        audioHapticsManager,
    )

    /**
     * The Wake-on-LAN manager needs only the global scope, and it must exist before the discovery
     * repository is built.
     */
    fun provideWakeOnLanManager(
        @GlobalCoroutineScope globalScope: CoroutineScope,
    ): IWakeOnLanManager = WakeOnLanManager(
        globalScope,
    )

    /**
     * The ERM mode helper takes the controller manager that also feeds ControllerHelper,
     * NexusMetaDataSource and BigDataManager.
     */
    fun provideERMModeHelper(
        context: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope,
        controllerManager: IControllerManager,
    ): ERMModeHelper = ERMModeHelper(
        context,
        globalScope,
        controllerManager,
    )

    /**
     * Takes no arguments; ControllerHelper receives its result as one of its constructor
     * arguments.
     */
    fun provideMediaProjectionHelper(): IMediaProjectionHelper = MediaProjectionHelper()

    fun provideBigDataManager(
        appContext: Context,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        @UnexpectedExceptionHandler exceptionHandler: CoroutineExceptionHandler,
        genericApi: GenericApi,
        razerIdManager: IRazerIdManager,
        controllerManager: IControllerManager,
        publicIPAddressService: IPublicIPAddressService,
        localConfigManager: ILocalConfigManager,
        kinesisEventRecordDao: KinesisEventRecordDao,
    ): IBigDataManager = BigDataManager(
        appContext,
        ioDispatcher,
        exceptionHandler,
        genericApi,
        razerIdManager,
        controllerManager,
        publicIPAddressService,
        localConfigManager,
        kinesisEventRecordDao,
    )
}
