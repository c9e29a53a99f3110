package com.daltanor.bianca;

import android.content.Context;

import com.bumptech.glide.c;
import com.daltanor.bianca.api.address.FastApi;
import com.daltanor.bianca.api.address.GenericApi;
import com.daltanor.bianca.api.address.NexusApi;
import com.daltanor.bianca.bigdata.IBigDataManager;
import com.daltanor.bianca.common.XboxCustomTabs;
import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager;
import com.daltanor.bianca.dfu.ble.interfaces.IFirmwareSDK;
import com.daltanor.bianca.di.AppModule_ProvideAndroidDeviceManagerFactory;
import com.daltanor.bianca.di.AppModule_ProvideAutoInputModeManagerFactory;
import com.daltanor.bianca.di.AppModule_ProvideBleCommandManagerFactory;
import com.daltanor.bianca.di.AppModule_ProvideBleSDKFactory;
import com.daltanor.bianca.di.AppModule_ProvideControllerManagerFactory;
import com.daltanor.bianca.di.AppModule_ProvideEstherDeviceConnectionHelperFactory;
import com.daltanor.bianca.di.AppModule_ProvideEstherManagerFactory;
import com.daltanor.bianca.di.AppModule_ProvideGameDataRepositoryFactory;
import com.daltanor.bianca.di.AppModule_ProvideGameDiscoveryRepositoryFactory;
import com.daltanor.bianca.di.AppModule_ProvideHapticAudioManagerFactory;
import com.daltanor.bianca.di.AppModule_ProvideLocalBluetoothManagerFactory;
import com.daltanor.bianca.di.AppModule_ProvideNeuronSettingsHelperFactory;
import com.daltanor.bianca.di.AppModule_ProvideNeuronSettingsRepositoryFactory;
import com.daltanor.bianca.di.AppModule_ProvideNeuronStreamSettingsRepositoryFactory;
import com.daltanor.bianca.di.AppModule_ProvideOverlayHudFactory;
import com.daltanor.bianca.di.AppModule_ProvideOverlayRepositoryFactory;
import com.daltanor.bianca.di.AppModule_ProvidePackageLaunchManagerFactory;
import com.daltanor.bianca.di.AppModule_ProvidePermissionRepositoryFactory;
import com.daltanor.bianca.di.AppModule_ProvideRazerDeviceManagerFactory;
import com.daltanor.bianca.di.AppModule_ProvideRzInterHapticEncoderFactory;
import com.daltanor.bianca.di.AppModule_ProvideScreenCastHelperFactory;
import com.daltanor.bianca.di.AppModule_ProvideStreamingRepositoryFactory;
import com.daltanor.bianca.di.AppModule_ProvideVibrationManagerFactory;
import com.daltanor.bianca.di.AppModule_ProvideXboxGameLauncherFactory;
import com.daltanor.bianca.di.AppModule_ProvideYoutubeStrategyFactory;
import com.daltanor.bianca.di.AppModule_ProvidesAnalyticsManagerFactory;
import com.daltanor.bianca.di.AppModule_ProvidesLocalConfigManagerFactory;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesDefaultDispatcherFactory;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesGlobalScopeFactory;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesIoDispatcherFactory;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesMainDispatcherFactory;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideAndroidCryptoConsumerSourceFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideAndroidCryptoProviderContentFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideAppInstallRepositoryFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideBigDataManagerFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideComputerDetailsConsumerSourceFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideComputerDetailsDaoFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideDiscoveryComputerRepositoryFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideGameDiscoveryLocalDataSourceFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideGameDiscoveryRemoteDataSourceFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideGenreLocalDataSourceFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideMediaProjectionHelperFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideNeuronEventsSourceFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideNeuronMediaManagerFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideNeuronMetaDataSourceFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideNeuronSettingsConsumerSourceFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideNeuronSettingsContentFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideNexusMetaDataSourceFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvidePublicIPAddressServiceFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideRazerIdManagerFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideSharedContentConsumerFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideStreamingManagerFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideWakeOnLanManagerFactory;
import com.daltanor.bianca.di.DbModule_ProvideAppDatabaseFactory;
import com.daltanor.bianca.di.DbModule_ProvideComputerDetailsDaoFactory;
import com.daltanor.bianca.di.DbModule_ProvideFirmwareReleaseNoteFactory;
import com.daltanor.bianca.di.DbModule_ProvideKinesisEventRecordDaoFactory;
import com.daltanor.bianca.di.DbModule_ProvideOverlayAppFactory;
import com.daltanor.bianca.di.DbModule_ProvidePcAppDaoFactory;
import com.daltanor.bianca.di.DbModule_ProvidePlaylistDaoFactory;
import com.daltanor.bianca.di.DbModule_ProvideProfileDaoFactory;
import com.daltanor.bianca.di.DbModule_ProvideSettingsDaoFactory;
import com.daltanor.bianca.di.DbModule_ProvideUserAppDaoFactory;
import com.daltanor.bianca.di.NetworkModule_ProvidesFastApiFactory;
import com.daltanor.bianca.di.NetworkModule_ProvidesFastApiRetrofitFactory;
import com.daltanor.bianca.di.NetworkModule_ProvidesFirebaseMessagingManagerFactory;
import com.daltanor.bianca.di.NetworkModule_ProvidesGenericApiFactory;
import com.daltanor.bianca.di.NetworkModule_ProvidesGenericApiRetrofitFactory;
import com.daltanor.bianca.di.NetworkModule_ProvidesNexusApiFactory;
import com.daltanor.bianca.di.NetworkModule_ProvidesNexusApiRetrofitFactory;
import com.daltanor.bianca.di.NetworkModule_ProvidesS3ApiFactory;
import com.daltanor.bianca.di.NetworkModule_ProvidesS3ApiRetrofitFactory;
import com.daltanor.bianca.manager.AIDLManager;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.IHapticsManager;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.IWakeOnLanManager;
import com.daltanor.bianca.manager.IXboxGameLauncher;
import com.daltanor.bianca.manager.RazerUsbDeviceManager;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IBluetoothManager;
import com.daltanor.bianca.manager.inter.IDeviceManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;
import com.daltanor.bianca.model.database.AppDatabase;
import com.daltanor.bianca.model.database.dao.ComputerDetailsDao;
import com.daltanor.bianca.model.database.dao.FirmwareReleaseNoteDao;
import com.daltanor.bianca.model.database.dao.KinesisEventRecordDao;
import com.daltanor.bianca.model.database.dao.OverlayAppDao;
import com.daltanor.bianca.model.database.dao.PcAppDao;
import com.daltanor.bianca.model.database.dao.PlaylistDao;
import com.daltanor.bianca.model.database.dao.ProfileDao;
import com.daltanor.bianca.model.database.dao.SettingsDao;
import com.daltanor.bianca.model.database.dao.UserAppDao;
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.NeuronContentProvider;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.neuron.discovery.publicip.IPublicIPAddressService;
import com.daltanor.bianca.neuron.sources.NeuronAndroidCryptoSource;
import com.daltanor.bianca.neuron.sources.NeuronComputerDetailsSource;
import com.daltanor.bianca.neuron.sources.NeuronEventsSource;
import com.daltanor.bianca.neuron.sources.NeuronMetaDataSource;
import com.daltanor.bianca.neuron.sources.NeuronRemotePlaySettingsSource;
import com.daltanor.bianca.overlay.IOverlayHud;
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource;
import com.daltanor.bianca.repository.DiscoveryRepository;
import com.daltanor.bianca.repository.FirmwareReleaseNoteRepository;
import com.daltanor.bianca.repository.INeuronSettingsHelper;
import com.daltanor.bianca.repository.RemoteDeviceResourcesRepository;
import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource;
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource;
import com.daltanor.bianca.repository.datasource.GenreLocalDataSource;
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource;
import com.daltanor.bianca.repository.datasource.PlaylistLocalDataSource;
import com.daltanor.bianca.repository.datasource.S3DeviceResourcesDataSource;
import com.daltanor.bianca.repository.inter.IDiscoveryRepository;
import com.daltanor.bianca.repository.inter.IGameDataRepository;
import com.daltanor.bianca.repository.inter.IStreamingRepository;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

/**
 * Holds the application-wide singleton component; every binding it offers is served through the
 * SwitchingProvider below.
 */
public final class DaggerBiancaApplication_HiltComponents_SingletonC {

    /**
     * Each binding keeps a provider field on this class, and each such field wraps a
     * SwitchingProvider whose id selects the matching case in get().
     */
    public static final class SingletonCImpl extends BiancaApplication_HiltComponents.SingletonC {

        /**
         * Self-reference so that code written against a component field reads the same here as in
         * nested classes that hold one.
         */
        private final SingletonCImpl singletonCImpl = this;

        /**
         * One provider type serves every binding by switching on an id, in place of one provider
         * class per binding. The id given at construction fixes which object this provider builds;
         * the class holds no other per-binding state.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {

            private final SingletonCImpl singletonCImpl;

            /**
             * Valid ids are exactly the case labels in get(), 0 through 77. Any other value
             * reaches the default branch and throws.
             */
            private final int id;


            /**
             * The unchecked (T) casts only hold if the caller's T matches the type built for this
             * id. A mismatch surfaces later as a ClassCastException at the caller, not here. Each
             * get() builds a new object; any reuse across calls depends on how the component wraps
             * this provider.
             */
            @Override
            public T get() {
                // Dependencies are fetched through the component's provider fields, so asking for
                // one binding can recursively trigger other cases of this same switch. The raw
                // casts on each get() restore the type that the field's id produces; pointing a
                // field at the wrong id fails with a ClassCastException at that cast.
                switch (id) {
                    // The analytics manager needs the controller manager, the wireless manager and
                    // the big-data manager. Case 11 in turn needs the controller manager, so the
                    // controller manager must be buildable without analytics.
                    case 0: {
                        IControllerManager controllerManager = (IControllerManager) singletonCImpl.provideControllerManagerProvider.get();
                        IWirelessDeviceManager wirelessDeviceManager = (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get();
                        // The IO dispatcher and the exception handler come from static factory
                        // methods on every use, not from a cached provider field. Each call site
                        // therefore gets whatever those methods return per call.
                        CoroutineDispatcher ioDispatcher = CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher();
                        CoroutineScope globalScope = (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get();
                        CoroutineExceptionHandler exceptionHandler = CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler();
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvidesAnalyticsManagerFactory.providesAnalyticsManager(controllerManager, wirelessDeviceManager, ioDispatcher, globalScope, exceptionHandler, context, (IBigDataManager) singletonCImpl.provideBigDataManagerProvider.get());
                    }

                    // The controller manager and the auto input mode manager (case 5) need each
                    // other. Case 5 fetches the controller manager eagerly, so this side must only
                    // receive the input mode provider wrapped, not its value. Calling get() on it
                    // here would make case 5 request the controller manager while this one is
                    // still being built.
                    case 1: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        CoroutineScope globalScope = (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get();
                        RazerUsbDeviceManager usbDeviceManager = (RazerUsbDeviceManager) singletonCImpl.razerUsbDeviceManagerProvider.get();
                        IAndroidDeviceManager androidDeviceManager = (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get();
                        Provider inputModeManagerProvider = singletonCImpl.provideAutoInputModeManagerProvider;
                        // The input mode manager is handed over lazily; a provider that is already lazy is reused
                        return (T) AppModule_ProvideControllerManagerFactory.provideControllerManager(context, globalScope, usbDeviceManager, androidDeviceManager, inputModeManagerProvider instanceof Lazy ? (Lazy) inputModeManagerProvider : new DoubleCheck(Objects.requireNonNull(inputModeManagerProvider)), (InterhapticsEncoder) singletonCImpl.provideRzInterHapticEncoderProvider.get());
                    }

                    // The global scope is built on the IO dispatcher. Most managers below share it
                    // through providesGlobalScopeProvider, so work they launch in it runs on that
                    // dispatcher.
                    case 2: return (T) CoroutinesScopesModule_ProvidesGlobalScopeFactory.providesGlobalScope(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

                    // Built with a direct constructor rather than a module method; its three
                    // arguments must stay in this order.
                    case 3: {
                        CoroutineDispatcher ioDispatcher = CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher();
                        CoroutineExceptionHandler exceptionHandler = CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler();
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) new RazerUsbDeviceManager(ioDispatcher, exceptionHandler, context);
                    }

                    case 4: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideAndroidDeviceManagerFactory.provideAndroidDeviceManager(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
                    }

                    case 5: {
                        // Fetches the controller manager eagerly. That is only workable because
                        // case 1 takes this binding lazily; keep the laziness on that side if
                        // either constructor changes.
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideAutoInputModeManagerFactory.provideAutoInputModeManager(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
                    }

                    case 6: return (T) AppModule_ProvideRzInterHapticEncoderFactory.provideRzInterHapticEncoder();

                    // The wireless manager needs BLE commands (case 8), local Bluetooth (case 10),
                    // the haptic encoder (case 6) and the Android device manager (case 4). None of
                    // these ask for the wireless manager back, so eager fetching is fine here.
                    case 7: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideEstherManagerFactory.provideEstherManager(context, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler(), (IBleDeviceCommandManager) singletonCImpl.provideBleCommandManagerProvider.get(), (IBluetoothManager) singletonCImpl.provideLocalBluetoothManagerProvider.get(), (InterhapticsEncoder) singletonCImpl.provideRzInterHapticEncoderProvider.get(), (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get());
                    }

                    // The BLE command manager is layered on the firmware SDK from case 9.
                    case 8: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideBleCommandManagerFactory.provideBleCommandManager(context, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler(), (IFirmwareSDK) singletonCImpl.provideBleSDKProvider.get());
                    }

                    case 9: return (T) AppModule_ProvideBleSDKFactory.provideBleSDK();

                    case 10: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideLocalBluetoothManagerFactory.provideLocalBluetoothManager(context, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
                    }

                    // Big-data manager: one of the widest bindings. Building it pulls in the
                    // generic API, Razer ID, controller manager, public IP service, local config
                    // and the Kinesis DAO, and with them their own chains.
                    case 11: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) DataSourceModule_ProvideBigDataManagerFactory.provideBigDataManager(context, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler(), (GenericApi) singletonCImpl.providesGenericApiProvider.get(), (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IPublicIPAddressService) singletonCImpl.providePublicIPAddressServiceProvider.get(), (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get(), (KinesisEventRecordDao) singletonCImpl.provideKinesisEventRecordDaoProvider.get());
                    }

                    // Each API is split from its Retrofit instance: the API case only reads the
                    // Retrofit provider, and the Retrofit case builds the client. The same pairing
                    // holds for FastApi (16/17), S3 (45/46) and Nexus (56/57).
                    case 12: return (T) NetworkModule_ProvidesGenericApiFactory.providesGenericApi((Retrofit) singletonCImpl.providesGenericApiRetrofitProvider.get());

                    // The generic API's Retrofit takes no arguments, so it does not depend on the
                    // local config manager.
                    case 13: return (T) NetworkModule_ProvidesGenericApiRetrofitFactory.providesGenericApiRetrofit();

                    case 14: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) DataSourceModule_ProvideRazerIdManagerFactory.provideRazerIdManager(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (GenericApi) singletonCImpl.providesGenericApiProvider.get());
                    }

                    // The local config manager depends on FastApi (case 16). So FastApi's Retrofit
                    // (case 17) must not depend on local config, or construction would loop.
                    case 15: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvidesLocalConfigManagerFactory.providesLocalConfigManager(context, (FastApi) singletonCImpl.providesFastApiProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
                    }

                    case 16: return (T) NetworkModule_ProvidesFastApiFactory.providesFastApi((Retrofit) singletonCImpl.providesFastApiRetrofitProvider.get());

                    // Built with no arguments, which keeps FastApi available before the local
                    // config manager exists.
                    case 17: return (T) NetworkModule_ProvidesFastApiRetrofitFactory.providesFastApiRetrofit();

                    case 18: return (T) DataSourceModule_ProvidePublicIPAddressServiceFactory.providePublicIPAddressService((GenericApi) singletonCImpl.providesGenericApiProvider.get());

                    case 19: return (T) DbModule_ProvideKinesisEventRecordDaoFactory.provideKinesisEventRecordDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

                    // The app database feeds every DAO case here: 19, 23, 25, 51, 52, 54, 59, 60,
                    // 64, 65 and 72.
                    case 20: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) DbModule_ProvideAppDatabaseFactory.provideAppDatabase(context);
                    }

                    // The streaming manager reads the Nexus computer-details source from
                    // provideComputerDetailsDaoProvider2 (case 22), not the raw DAO. It also needs
                    // discovery (case 26), the shared content consumer (case 28) and analytics
                    // (case 0).
                    case 21: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) DataSourceModule_ProvideStreamingManagerFactory.provideStreamingManager(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (NexusComputerDetailsSource) singletonCImpl.provideComputerDetailsDaoProvider2.get(), (PcAppLocalDataSource) singletonCImpl.pcAppLocalDataSourceProvider.get(), (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get(), (IDiscoveryComputerRepository) singletonCImpl.provideDiscoveryComputerRepositoryProvider.get(), (INeuronContentProvider) singletonCImpl.provideSharedContentConsumerProvider.get(), (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
                    }

                    // Despite the field names, this case wraps the ComputerDetailsDao from
                    // provideComputerDetailsDaoProvider (case 23) into a
                    // NexusComputerDetailsSource. provideComputerDetailsDaoProvider2 is the field
                    // that serves this result.
                    case 22: return (T) DataSourceModule_ProvideComputerDetailsDaoFactory.provideComputerDetailsDao((ComputerDetailsDao) singletonCImpl.provideComputerDetailsDaoProvider.get());

                    // The plain DAO from the database. Cases 22 and 29 each wrap this same binding
                    // in a different source type.
                    case 23: return (T) DbModule_ProvideComputerDetailsDaoFactory.provideComputerDetailsDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

                    case 24: return (T) new PcAppLocalDataSource((PcAppDao) singletonCImpl.providePcAppDaoProvider.get());

                    case 25: return (T) DbModule_ProvidePcAppDaoFactory.providePcAppDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

                    // Discovery shares the computer-details source, PC app source and Razer ID
                    // manager with the streaming manager (case 21). It also adds the public IP
                    // service and wake-on-LAN.
                    case 26: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) DataSourceModule_ProvideDiscoveryComputerRepositoryFactory.provideDiscoveryComputerRepository(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (NexusComputerDetailsSource) singletonCImpl.provideComputerDetailsDaoProvider2.get(), (PcAppLocalDataSource) singletonCImpl.pcAppLocalDataSourceProvider.get(), (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get(), (IPublicIPAddressService) singletonCImpl.providePublicIPAddressServiceProvider.get(), (IWakeOnLanManager) singletonCImpl.provideWakeOnLanManagerProvider.get());
                    }

                    case 27: return (T) DataSourceModule_ProvideWakeOnLanManagerFactory.provideWakeOnLanManager((CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());

                    // Takes the same five sources, in the same order, as the NeuronContentProvider
                    // in case 74. Keep the two argument lists aligned when a source is added or
                    // removed.
                    case 28: return (T) DataSourceModule_ProvideSharedContentConsumerFactory.provideSharedContentConsumer((NeuronComputerDetailsSource) singletonCImpl.provideComputerDetailsConsumerSourceProvider.get(), (NeuronAndroidCryptoSource) singletonCImpl.provideAndroidCryptoConsumerSourceProvider.get(), (NeuronRemotePlaySettingsSource) singletonCImpl.provideNeuronSettingsConsumerSourceProvider.get(), (NeuronMetaDataSource) singletonCImpl.provideNeuronMetaDataSourceProvider.get(), (NeuronEventsSource) singletonCImpl.provideNeuronEventsSourceProvider.get());

                    case 29: return (T) DataSourceModule_ProvideComputerDetailsConsumerSourceFactory.provideComputerDetailsConsumerSource((ComputerDetailsDao) singletonCImpl.provideComputerDetailsDaoProvider.get());

                    case 30: return (T) DataSourceModule_ProvideAndroidCryptoConsumerSourceFactory.provideAndroidCryptoConsumerSource();

                    case 31: return (T) DataSourceModule_ProvideNeuronSettingsConsumerSourceFactory.provideNeuronSettingsConsumerSource();

                    case 32: return (T) DataSourceModule_ProvideNeuronMetaDataSourceFactory.provideNeuronMetaDataSource();

                    // The events source reports through the analytics manager. Anything reachable
                    // from analytics must therefore not depend on this source.
                    case 33: return (T) DataSourceModule_ProvideNeuronEventsSourceFactory.provideNeuronEventsSource((IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());

                    case 34: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideNeuronSettingsHelperFactory.provideNeuronSettingsHelper(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
                    }

                    case 35: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) DataSourceModule_ProvideAppInstallRepositoryFactory.provideAppInstallRepository(context);
                    }

                    case 36: return (T) DataSourceModule_ProvideMediaProjectionHelperFactory.provideMediaProjectionHelper();

                    // The locals are read in this order, but only the call's argument order
                    // matters to the factory.
                    case 37: {
                        CoroutineDispatcher ioDispatcher = CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher();
                        CoroutineExceptionHandler exceptionHandler = CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler();
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvidePermissionRepositoryFactory.providePermissionRepository(ioDispatcher, exceptionHandler, context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
                    }

                    // The media manager depends on streaming (case 21) and discovery (case 26),
                    // and so indirectly on analytics and the shared content consumer.
                    case 38: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) DataSourceModule_ProvideNeuronMediaManagerFactory.provideNeuronMediaManager(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IStreamingManager) singletonCImpl.provideStreamingManagerProvider.get(), (IDiscoveryComputerRepository) singletonCImpl.provideDiscoveryComputerRepositoryProvider.get());
                    }

                    case 39: return (T) DataSourceModule_ProvideNeuronSettingsContentFactory.provideNeuronSettingsContent();

                    case 40: return (T) DataSourceModule_ProvideAndroidCryptoProviderContentFactory.provideAndroidCryptoProviderContent();

                    // The Nexus metadata source needs the AIDL manager (case 42). That manager
                    // needs the vibration manager (case 43), which needs the controller manager.
                    case 41: return (T) DataSourceModule_ProvideNexusMetaDataSourceFactory.provideNexusMetaDataSource((IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (AIDLManager) singletonCImpl.aIDLManagerProvider.get());

                    case 42: return (T) new AIDLManager((IHapticsManager) singletonCImpl.provideVibrationManagerProvider.get());

                    case 43: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideVibrationManagerFactory.provideVibrationManager(context, CoroutinesScopesModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher(), (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
                    }

                    // The S3 data source comes from a component method on each get(), not from a
                    // provider field. Only the repository wraps it here.
                    case 44: {
                        S3DeviceResourcesDataSource source = singletonCImpl.s3DeviceResourcesDataSource();
                        return (T) new RemoteDeviceResourcesRepository(source);
                    }

                    case 45: return (T) NetworkModule_ProvidesS3ApiFactory.providesS3Api((Retrofit) singletonCImpl.providesS3ApiRetrofitProvider.get());

                    // The S3 Retrofit depends on the local config manager, unlike the generic and
                    // FastApi Retrofits.
                    case 46: return (T) NetworkModule_ProvidesS3ApiRetrofitFactory.providesS3ApiRetrofit((ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());

                    case 47: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideEstherDeviceConnectionHelperFactory.provideEstherDeviceConnectionHelper(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get(), (IBluetoothManager) singletonCImpl.provideLocalBluetoothManagerProvider.get(), (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get());
                    }

                    // The haptic audio manager has the widest dependency set in the component.
                    // Every one is fetched before the factory call, so building it triggers
                    // construction of all of these bindings first.
                    case 48: {
                        InterhapticsEncoder encoder = (InterhapticsEncoder) singletonCImpl.provideRzInterHapticEncoderProvider.get();
                        IXboxGameLauncher launcher = (IXboxGameLauncher) singletonCImpl.provideXboxGameLauncherProvider.get();
                        IInputModeManager inputModeManager = (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get();
                        IControllerManager controllerManager = (IControllerManager) singletonCImpl.provideControllerManagerProvider.get();
                        IAndroidDeviceManager androidDeviceManager = (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get();
                        IDiscoveryRepository discoveryRepository = (IDiscoveryRepository) singletonCImpl.provideGameDiscoveryRepositoryProvider.get();
                        IGameDataRepository gameDataRepository = (IGameDataRepository) singletonCImpl.provideGameDataRepositoryProvider.get();
                        IPackageLaunchManager packageLaunchManager = (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get();
                        IWirelessDeviceManager wirelessDeviceManager = (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get();
                        IDeviceManager deviceManager = (IDeviceManager) singletonCImpl.provideRazerDeviceManagerProvider.get();
                        IMediaProjectionHelper mediaProjectionHelper = (IMediaProjectionHelper) singletonCImpl.provideMediaProjectionHelperProvider.get();
                        CoroutineScope globalScope = (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get();
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideHapticAudioManagerFactory.provideHapticAudioManager(encoder, launcher, inputModeManager, controllerManager, androidDeviceManager, discoveryRepository, gameDataRepository, packageLaunchManager, wirelessDeviceManager, deviceManager, mediaProjectionHelper, globalScope, context);
                    }

                    case 49: return (T) AppModule_ProvideXboxGameLauncherFactory.provideXboxGameLauncher((CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());

                    // Same inputs as the DiscoveryRepository built directly in case 73. This case
                    // goes through the module factory, so the two bindings can differ in how the
                    // result is typed or set up.
                    case 50: {
                        CoroutineDispatcher ioDispatcher = CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher();
                        DiscoveryGameLocalDataSource gameLocalDataSource = (DiscoveryGameLocalDataSource) singletonCImpl.provideGameDiscoveryLocalDataSourceProvider.get();
                        GenreLocalDataSource genreLocalDataSource = (GenreLocalDataSource) singletonCImpl.provideGenreLocalDataSourceProvider.get();
                        PlaylistLocalDataSource playlistLocalDataSource = (PlaylistLocalDataSource) singletonCImpl.playlistLocalDataSourceProvider.get();
                        DiscoveryRemoteDataSource remoteDataSource = (DiscoveryRemoteDataSource) singletonCImpl.provideGameDiscoveryRemoteDataSourceProvider.get();
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideGameDiscoveryRepositoryFactory.provideGameDiscoveryRepository(ioDispatcher, gameLocalDataSource, genreLocalDataSource, playlistLocalDataSource, remoteDataSource, context);
                    }

                    case 51: return (T) DataSourceModule_ProvideGameDiscoveryLocalDataSourceFactory.provideGameDiscoveryLocalDataSource((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

                    case 52: return (T) DataSourceModule_ProvideGenreLocalDataSourceFactory.provideGenreLocalDataSource((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

                    case 53: return (T) new PlaylistLocalDataSource((PlaylistDao) singletonCImpl.providePlaylistDaoProvider.get());

                    case 54: return (T) DbModule_ProvidePlaylistDaoFactory.providePlaylistDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

                    // The remote discovery source combines the generic and Nexus APIs with local
                    // config. The Nexus Retrofit (case 57) itself reads local config.
                    case 55: return (T) DataSourceModule_ProvideGameDiscoveryRemoteDataSourceFactory.provideGameDiscoveryRemoteDataSource((GenericApi) singletonCImpl.providesGenericApiProvider.get(), (NexusApi) singletonCImpl.providesNexusApiProvider.get(), (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());

                    case 56: return (T) NetworkModule_ProvidesNexusApiFactory.providesNexusApi((Retrofit) singletonCImpl.providesNexusApiRetrofitProvider.get());

                    case 57: return (T) NetworkModule_ProvidesNexusApiRetrofitFactory.providesNexusApiRetrofit((ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());

                    // The game data repository mixes two DAOs taken straight from the database
                    // with two data-source wrappers. It also takes both the IO and the default
                    // dispatchers.
                    case 58: {
                        DiscoveryGameLocalDataSource gameLocalDataSource = (DiscoveryGameLocalDataSource) singletonCImpl.provideGameDiscoveryLocalDataSourceProvider.get();
                        UserAppDao userAppDao = (UserAppDao) singletonCImpl.provideUserAppDaoProvider.get();
                        OverlayAppDao overlayAppDao = (OverlayAppDao) singletonCImpl.provideOverlayAppProvider.get();
                        PcAppLocalDataSource pcAppLocalDataSource = (PcAppLocalDataSource) singletonCImpl.pcAppLocalDataSourceProvider.get();
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideGameDataRepositoryFactory.provideGameDataRepository(gameLocalDataSource, userAppDao, overlayAppDao, pcAppLocalDataSource, context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher(), (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
                    }

                    case 59: return (T) DbModule_ProvideUserAppDaoFactory.provideUserAppDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

                    case 60: return (T) DbModule_ProvideOverlayAppFactory.provideOverlayApp((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

                    // The package launch manager takes the main dispatcher as well as IO. Its last
                    // argument comes from a component method rather than a provider field.
                    case 61: return (T) AppModule_ProvidePackageLaunchManagerFactory.providePackageLaunchManager(CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler(), CoroutinesScopesModule_ProvidesMainDispatcherFactory.providesMainDispatcher(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get(), (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get(), (IOverlayHud) singletonCImpl.provideOverlayHudProvider.get(), (IHapticsManager) singletonCImpl.provideVibrationManagerProvider.get(), singletonCImpl.eRMModeHelper());

                    // The overlay view model and key event processor come from component methods
                    // called at this point, not from provider fields.
                    case 62: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideOverlayHudFactory.provideOverlayHud(context, singletonCImpl.overlayViewModel(), singletonCImpl.keyEventProcessor());
                    }

                    case 63: return (T) AppModule_ProvideOverlayRepositoryFactory.provideOverlayRepository((SettingsDao) singletonCImpl.provideSettingsDaoProvider.get(), (ProfileDao) singletonCImpl.provideProfileDaoProvider.get());

                    case 64: return (T) DbModule_ProvideSettingsDaoFactory.provideSettingsDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

                    case 65: return (T) DbModule_ProvideProfileDaoFactory.provideProfileDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

                    // The device manager combines the wired controller manager and the wireless
                    // manager; both must already be buildable without it.
                    case 66: return (T) AppModule_ProvideRazerDeviceManagerFactory.provideRazerDeviceManager((IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get());

                    case 67: return (T) new XboxCustomTabs((CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());

                    case 68: return (T) AppModule_ProvideNeuronSettingsRepositoryFactory.provideNeuronSettingsRepository((INeuronSettingsHelper) singletonCImpl.provideNeuronSettingsHelperProvider.get());

                    case 69: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideNeuronStreamSettingsRepositoryFactory.provideNeuronStreamSettingsRepository(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (INeuronSettingsHelper) singletonCImpl.provideNeuronSettingsHelperProvider.get());
                    }

                    case 70: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) NetworkModule_ProvidesFirebaseMessagingManagerFactory.providesFirebaseMessagingManager(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
                    }

                    case 71: return (T) new FirmwareReleaseNoteRepository((FirmwareReleaseNoteDao) singletonCImpl.provideFirmwareReleaseNoteProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());

                    case 72: return (T) DbModule_ProvideFirmwareReleaseNoteFactory.provideFirmwareReleaseNote((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

                    // Mirrors case 50 argument for argument but calls the constructor directly
                    // instead of the module factory.
                    case 73: {
                        CoroutineDispatcher ioDispatcher = CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher();
                        DiscoveryGameLocalDataSource gameLocalDataSource = (DiscoveryGameLocalDataSource) singletonCImpl.provideGameDiscoveryLocalDataSourceProvider.get();
                        GenreLocalDataSource genreLocalDataSource = (GenreLocalDataSource) singletonCImpl.provideGenreLocalDataSourceProvider.get();
                        PlaylistLocalDataSource playlistLocalDataSource = (PlaylistLocalDataSource) singletonCImpl.playlistLocalDataSourceProvider.get();
                        DiscoveryRemoteDataSource remoteDataSource = (DiscoveryRemoteDataSource) singletonCImpl.provideGameDiscoveryRemoteDataSourceProvider.get();
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) new DiscoveryRepository(ioDispatcher, gameLocalDataSource, genreLocalDataSource, playlistLocalDataSource, remoteDataSource, context);
                    }

                    // Same five sources in the same order as case 28. See the note there.
                    case 74: return (T) new NeuronContentProvider((NeuronComputerDetailsSource) singletonCImpl.provideComputerDetailsConsumerSourceProvider.get(), (NeuronAndroidCryptoSource) singletonCImpl.provideAndroidCryptoConsumerSourceProvider.get(), (NeuronRemotePlaySettingsSource) singletonCImpl.provideNeuronSettingsConsumerSourceProvider.get(), (NeuronMetaDataSource) singletonCImpl.provideNeuronMetaDataSourceProvider.get(), (NeuronEventsSource) singletonCImpl.provideNeuronEventsSourceProvider.get());

                    case 75: return (T) AppModule_ProvideStreamingRepositoryFactory.provideStreamingRepository();

                    // The YouTube strategy reads the streaming repository from case 75, which
                    // takes no inputs.
                    case 76: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideYoutubeStrategyFactory.provideYoutubeStrategy(context, (IStreamingRepository) singletonCImpl.provideStreamingRepositoryProvider.get());
                    }

                    // The screen cast helper shares the media projection helper (case 36) with the
                    // haptic audio manager (case 48).
                    case 77: {
                        Context context = singletonCImpl.applicationContextModule.applicationContext;
                        c.f(context);
                        return (T) AppModule_ProvideScreenCastHelperFactory.provideScreenCastHelper(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get(), (IMediaProjectionHelper) singletonCImpl.provideMediaProjectionHelperProvider.get());
                    }

                    // Reached only when a provider holds an id with no case here. The id is
                    // carried in the error so the unmatched binding can be traced.
                    default: throw new AssertionError(id);
                }
            }
        }
    }
}
