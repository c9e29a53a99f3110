/*
 * Builds the app's dependency graph for Hilt. A root component holds every app-wide object, and
 * child components serve retained activities, services, view models, activities, fragments and
 * views. Each root binding is a numbered SwitchingProvider wrapped in DoubleCheck. Its first get()
 * runs the matching switch case, which fetches its inputs through the same root fields, and the
 * result is cached for the life of that root. Child components keep references to their parents
 * and read the root's fields directly, so every screen, service and view model shares one set of
 * managers. View models are the exception: a new one is built on each request. The root must be
 * built through Builder with an ApplicationContextModule, and all four initialize steps must
 * finish before any provider is read.
 */
package com.daltanor.bianca;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.daltanor.bianca.api.address.FastApi;
import com.daltanor.bianca.api.address.GenericApi;
import com.daltanor.bianca.api.address.NexusApi;
import com.daltanor.bianca.bigdata.IBigDataManager;
import com.daltanor.bianca.common.XboxCustomTabs;
import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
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
import com.daltanor.bianca.di.DataSourceModule_ProvideAudioHapticsHelperFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideBigDataManagerFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideComputerDetailsConsumerSourceFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideComputerDetailsDaoFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideControllerHelperFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideCustomerSupportTextSenderFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideDiscoveryComputerRepositoryFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideERMModeHelperFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideFeedbackTextSenderFactory;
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
import com.daltanor.bianca.m3.settings.M3SettingsActivity;
import com.daltanor.bianca.m3.settings.M3SettingsActivity_MembersInjector;
import com.daltanor.bianca.m3.settings.M3SettingsViewModel;
import com.daltanor.bianca.m3.settings.M3SettingsViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.about.M3AboutActivity;
import com.daltanor.bianca.m3.settings.about.M3AboutActivity_MembersInjector;
import com.daltanor.bianca.m3.settings.appearance.M3AppearanceViewModel;
import com.daltanor.bianca.m3.settings.appearance.M3AppearanceViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.chroma_config.M3ChromaConfigFragment;
import com.daltanor.bianca.m3.settings.chroma_config.M3ColorPickerActivity;
import com.daltanor.bianca.m3.settings.chroma_config.M3ColorPickerActivity_MembersInjector;
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsFragment;
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsFragment_MembersInjector;
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsViewModel;
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.controller_option.M3ControllerOptionFragment;
import com.daltanor.bianca.m3.settings.controller_option.M3ControllerOptionFragment_MembersInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareFragment;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareFragment_MembersInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareReleaseNoteContentFragment;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareReleaseNoteContentFragment_MembersInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareReleaseNoteListFragment;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareReleaseNoteListFragment_MembersInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareChangeLogActivity;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareChangeLogActivity_MembersInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareUpdateActivity;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareUpdateActivity_MembersInjector;
import com.daltanor.bianca.m3.settings.firmware.M3MandatoryFirmwareFragment;
import com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionFragment;
import com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionViewModel;
import com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.help_support.M3HelpSupportFragment;
import com.daltanor.bianca.m3.settings.help_support.M3HelpSupportFragment_MembersInjector;
import com.daltanor.bianca.m3.settings.launcher.M3LauncherFragment;
import com.daltanor.bianca.m3.settings.launcher.M3LauncherViewModel;
import com.daltanor.bianca.m3.settings.launcher.M3LauncherViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.no_controller.M3NoControllerFragment;
import com.daltanor.bianca.m3.settings.no_controller.M3NoControllerViewModel;
import com.daltanor.bianca.m3.settings.no_controller.M3NoControllerViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsFragment;
import com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsViewModel;
import com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.streaming.M3StreamingFragment;
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportActivity;
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportViewModel;
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportViewModel_MembersInjector;
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackActivity;
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackViewModel;
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackViewModel_MembersInjector;
import com.daltanor.bianca.m3.settings.thumbstick.M3ThumbStickSettingsActivity;
import com.daltanor.bianca.m3.settings.thumbstick.M3ThumbStickSettingsActivity_MembersInjector;
import com.daltanor.bianca.m3.settings.trigger_option.M3TriggerOptionsActivity;
import com.daltanor.bianca.m3.settings.trigger_option.M3TriggerOptionsActivity_MembersInjector;
import com.daltanor.bianca.m3.webview.M3WebViewActivity;
import com.daltanor.bianca.m3.webview.M3WebViewActivity_MembersInjector;
import com.daltanor.bianca.manager.AIDLManager;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.ICloudMessagingManager;
import com.daltanor.bianca.manager.IHapticsManager;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.IWakeOnLanManager;
import com.daltanor.bianca.manager.IXboxGameLauncher;
import com.daltanor.bianca.manager.RazerUsbDeviceManager;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IAudioHapticsManager;
import com.daltanor.bianca.manager.inter.IBluetoothManager;
import com.daltanor.bianca.manager.inter.IDeviceManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.mediaprojection.BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector;
import com.daltanor.bianca.mediaprojection.HapticsMediaProjection;
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper;
import com.daltanor.bianca.mediaprojection.ScreenMediaProjection;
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
import com.daltanor.bianca.neuron.api.INeuronMediaManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.neuron.discovery.publicip.IPublicIPAddressService;
import com.daltanor.bianca.neuron.sources.NeuronAndroidCryptoSource;
import com.daltanor.bianca.neuron.sources.NeuronComputerDetailsSource;
import com.daltanor.bianca.neuron.sources.NeuronEventsSource;
import com.daltanor.bianca.neuron.sources.NeuronMetaDataSource;
import com.daltanor.bianca.neuron.sources.NeuronRemotePlaySettingsSource;
import com.daltanor.bianca.overlay.IOverlayHud;
import com.daltanor.bianca.overlay.OverlayService;
import com.daltanor.bianca.overlay.OverlayService_MembersInjector;
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource;
import com.daltanor.bianca.record.ScreenCastHelper;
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
import com.daltanor.bianca.repository.inter.IAppInstallRepository;
import com.daltanor.bianca.repository.inter.IDiscoveryRepository;
import com.daltanor.bianca.repository.inter.IGameDataRepository;
import com.daltanor.bianca.repository.inter.INeuronSettingsRepository;
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository;
import com.daltanor.bianca.repository.inter.IStreamingRepository;
import com.daltanor.bianca.services.AudioHapticsForegroundAppMonitorHelper;
import com.daltanor.bianca.services.ControllerHelper;
import com.daltanor.bianca.services.ERMModeHelper;
import com.daltanor.bianca.services.EstherConnectionForegroundService;
import com.daltanor.bianca.services.EstherConnectionForegroundService_MembersInjector;
import com.daltanor.bianca.services.EstherDeviceConnectionHelper;
import com.daltanor.bianca.ui.DeeplinkActivity;
import com.daltanor.bianca.ui.DeeplinkActivity_MembersInjector;
import com.daltanor.bianca.ui.article.ArticleActivity;
import com.daltanor.bianca.ui.article.ArticleActivity_MembersInjector;
import com.daltanor.bianca.ui.article.M3ArticleActivity;
import com.daltanor.bianca.ui.captures.CapturesActivity;
import com.daltanor.bianca.ui.captures.CapturesActivity_MembersInjector;
import com.daltanor.bianca.ui.detail.GameDetailActivity1;
import com.daltanor.bianca.ui.detail.GameDetailActivity;
import com.daltanor.bianca.ui.detail.GameDetailViewModel;
import com.daltanor.bianca.ui.detail.GameDetailViewModel_HiltModules;
import com.daltanor.bianca.ui.detail.M3GameDetailActivity;
import com.daltanor.bianca.ui.gameoptions.GameOptionsViewModel;
import com.daltanor.bianca.ui.gameoptions.GameOptionsViewModel_HiltModules;
import com.daltanor.bianca.ui.gameoptions.M3GameOptionsFragment;
import com.daltanor.bianca.ui.landing.LandingActivity;
import com.daltanor.bianca.ui.landing.LandingActivity_MembersInjector;
import com.daltanor.bianca.ui.landing.LandingMainFragment;
import com.daltanor.bianca.ui.landing.LandingMainFragment_MembersInjector;
import com.daltanor.bianca.ui.landing.LandingViewModel;
import com.daltanor.bianca.ui.landing.LandingViewModel_HiltModules;
import com.daltanor.bianca.ui.landing.M3LandingMainFragment;
import com.daltanor.bianca.ui.landing.M3LandingMainFragment_MembersInjector;
import com.daltanor.bianca.ui.landing.StreamingStateViewModel;
import com.daltanor.bianca.ui.landing.StreamingStateViewModel_HiltModules;
import com.daltanor.bianca.ui.landing.StreamingStateViewModel_MembersInjector;
import com.daltanor.bianca.ui.landing.managegames.M3ManageGamesActivity;
import com.daltanor.bianca.ui.landing.managegames.M3ManageGamesActivity_MembersInjector;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesActivity;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesActivity_MembersInjector;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesViewModel;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesViewModel_HiltModules;
import com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader;
import com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader_MembersInjector;
import com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader;
import com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader_MembersInjector;
import com.daltanor.bianca.ui.moregame.M3MoreGamesActivity;
import com.daltanor.bianca.ui.moregame.M3MoreGamesActivity_MembersInjector;
import com.daltanor.bianca.ui.moregame.MoreGamesActivity;
import com.daltanor.bianca.ui.moregame.MoreGamesActivity_MembersInjector;
import com.daltanor.bianca.ui.moregame.MoreGamesViewModel;
import com.daltanor.bianca.ui.moregame.MoreGamesViewModel_HiltModules;
import com.daltanor.bianca.ui.neuron.installer.M3NeuronInstallerActivity;
import com.daltanor.bianca.ui.neuron.installer.NeuronInstallerActivity;
import com.daltanor.bianca.ui.neuron.installer.NeuronInstallerViewModel;
import com.daltanor.bianca.ui.neuron.installer.NeuronInstallerViewModel_HiltModules;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronActivity;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronActivity_MembersInjector;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronViewModel;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronViewModel_HiltModules;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronViewModel_MembersInjector;
import com.daltanor.bianca.ui.oobe.M3OobeActivity;
import com.daltanor.bianca.ui.oobe.M3OobeActivity_MembersInjector;
import com.daltanor.bianca.ui.oobe.M3OobeFragment;
import com.daltanor.bianca.ui.oobe.M3OobeFragment_MembersInjector;
import com.daltanor.bianca.ui.oobe.OobeActivity;
import com.daltanor.bianca.ui.oobe.OobeActivity_MembersInjector;
import com.daltanor.bianca.ui.oobe.OobeFragment;
import com.daltanor.bianca.ui.oobe.OobeViewModel;
import com.daltanor.bianca.ui.oobe.OobeViewModel_HiltModules;
import com.daltanor.bianca.ui.pcmoregame.M3PcMoreGamesActivity;
import com.daltanor.bianca.ui.pcmoregame.M3PcMoreGamesActivity_MembersInjector;
import com.daltanor.bianca.ui.pcmoregame.PcMoreGamesActivity;
import com.daltanor.bianca.ui.pcmoregame.PcMoreGamesActivity_MembersInjector;
import com.daltanor.bianca.ui.pcmoregame.PcMoreGamesViewModel;
import com.daltanor.bianca.ui.pcmoregame.PcMoreGamesViewModel_HiltModules;
import com.daltanor.bianca.ui.permission.PermissionActivity;
import com.daltanor.bianca.ui.permission.PermissionActivity_MembersInjector;
import com.daltanor.bianca.ui.permission.RequestUsbDevicePermissionActivity;
import com.daltanor.bianca.ui.permission.RequestUsbDevicePermissionActivity_MembersInjector;
import com.daltanor.bianca.ui.permissions.MultiPermissionsActivity;
import com.daltanor.bianca.ui.permissions.MultiPermissionsActivity_MembersInjector;
import com.daltanor.bianca.ui.permissions.MultiPermissionsViewModel;
import com.daltanor.bianca.ui.permissions.MultiPermissionsViewModel_HiltModules;
import com.daltanor.bianca.ui.razerid.M3RazerViewProfileActivity;
import com.daltanor.bianca.ui.razerid.M3RazerViewProfileActivity_MembersInjector;
import com.daltanor.bianca.ui.razerid.RazerIdGuestItemsActivity;
import com.daltanor.bianca.ui.razerid.RazerIdGuestItemsActivity_MembersInjector;
import com.daltanor.bianca.ui.razerid.RazerIdLoggedInItemsActivity;
import com.daltanor.bianca.ui.razerid.RazerIdLoggedInItemsActivity_MembersInjector;
import com.daltanor.bianca.ui.recovery.RecoveryActivity;
import com.daltanor.bianca.ui.recovery.RecoveryActivity_MembersInjector;
import com.daltanor.bianca.ui.recovery.RecoveryViewModel;
import com.daltanor.bianca.ui.recovery.RecoveryViewModel_HiltModules;
import com.daltanor.bianca.ui.remap.KeyMappingActivity;
import com.daltanor.bianca.ui.remap.KeyMappingActivity_MembersInjector;
import com.daltanor.bianca.ui.screenshot.GameScreenShotViewModel;
import com.daltanor.bianca.ui.screenshot.GameScreenShotViewModel_HiltModules;
import com.daltanor.bianca.ui.screenshot.GameScreenshotActivity;
import com.daltanor.bianca.ui.settings.FirmwareFragment;
import com.daltanor.bianca.ui.settings.FirmwareFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.SettingsActivity;
import com.daltanor.bianca.ui.settings.SettingsActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.SettingsViewModel;
import com.daltanor.bianca.ui.settings.SettingsViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.about.AboutActivity;
import com.daltanor.bianca.ui.settings.about.AboutActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.chroma.ChromaConfigFragment;
import com.daltanor.bianca.ui.settings.chroma.ChromaConfigViewModel;
import com.daltanor.bianca.ui.settings.chroma.ChromaConfigViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.chroma.ColorPickerActivity;
import com.daltanor.bianca.ui.settings.chroma.ColorPickerActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.chroma.ColorPickerViewModel;
import com.daltanor.bianca.ui.settings.chroma.ColorPickerViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.common.SubmitTextActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.common.TextSender;
import com.daltanor.bianca.ui.settings.controller.ControllerOptionsFragment;
import com.daltanor.bianca.ui.settings.controller.ControllerOptionsFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.customersupport.CustomerSupportActivity;
import com.daltanor.bianca.ui.settings.customersupport.CustomerSupportActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.deadzone.DeadZoneActivity;
import com.daltanor.bianca.ui.settings.deadzone.DeadZoneActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.dev.DeveloperOptionsActivity;
import com.daltanor.bianca.ui.settings.dev.DeveloperOptionsActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.dev.test.BleCommandTestActivity;
import com.daltanor.bianca.ui.settings.dev.test.BleCommandTestActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.dev.test.RumbleCommandTestActivity;
import com.daltanor.bianca.ui.settings.dev.test.RumbleCommandTestActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.feedback.FeedbackActivity;
import com.daltanor.bianca.ui.settings.feedback.FeedbackActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.firmware.FirmwareChangeLogActivity;
import com.daltanor.bianca.ui.settings.firmware.FirmwareChangeLogActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.firmware.FirmwareUpdateActivity;
import com.daltanor.bianca.ui.settings.firmware.FirmwareUpdateActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.firmware.MandatoryFirmwareFragment;
import com.daltanor.bianca.ui.settings.haptic.HapticFragment;
import com.daltanor.bianca.ui.settings.haptic.HapticFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.help.HelpSupportFragment;
import com.daltanor.bianca.ui.settings.help.HelpSupportFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.launcher.LauncherFragment;
import com.daltanor.bianca.ui.settings.launcher.LauncherFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersFragment;
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersViewModel;
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.neuron.computers.M3ComputersFragment;
import com.daltanor.bianca.ui.settings.neuron.computers.M3ComputersFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsActivity;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsFragment;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsViewModel;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.M3ManualPairingActivity;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.ManualPairingActivity;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.ManualPairingViewModel;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.ManualPairingViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.neuron.razerid.M3RazerIdOptionsFragment;
import com.daltanor.bianca.ui.settings.neuron.razerid.RazerIdOptionsFragment;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayFragment;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayViewModel;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.StreamingOptionsFragment;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.StreamingOptionsViewModel;
import com.daltanor.bianca.ui.settings.remap.ButtonRemappingFragment;
import com.daltanor.bianca.ui.settings.remap.ButtonRemappingFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.remap.ButtonRemappingV2Fragment;
import com.daltanor.bianca.ui.settings.remap.ButtonRemappingV2Fragment_MembersInjector;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.StreamingOptionsViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.nocontroller.NoControllerFragment;
import com.daltanor.bianca.ui.settings.streaming.StreamFragment;
import com.daltanor.bianca.ui.settings.triggersrange.TriggersRangeAdjustmentActivity;
import com.daltanor.bianca.ui.settings.triggersrange.TriggersRangeAdjustmentActivity_MembersInjector;
import com.daltanor.bianca.viewmodel.ControllerOptionsViewModel;
import com.daltanor.bianca.viewmodel.ControllerOptionsViewModel_HiltModules;
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel;
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel_HiltModules;
import com.daltanor.bianca.viewmodel.StreamingViewModel;
import com.daltanor.bianca.viewmodel.StreamingViewModel_HiltModules;
import com.daltanor.bianca.viewmodel.ButtonRemappingViewModel;
import com.daltanor.bianca.viewmodel.ButtonRemappingViewModel_Factory;
import com.daltanor.bianca.viewmodel.ButtonRemappingViewModel_HiltModules;
import com.daltanor.bianca.viewmodel.TriggerOptionsViewModel;
import com.daltanor.bianca.viewmodel.TriggerOptionsViewModel_HiltModules;
import com.daltanor.bianca.viewmodel.TriggerOptionsViewModel_MembersInjector;
import com.daltanor.bianca.m3.settings.M3SettingsViewModel_Factory;
import com.daltanor.bianca.m3.settings.appearance.M3AppearanceViewModel_Factory;
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsViewModel_Factory;
import com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionViewModel_Factory;
import com.daltanor.bianca.m3.settings.launcher.M3LauncherViewModel_Factory;
import com.daltanor.bianca.m3.settings.no_controller.M3NoControllerViewModel_Factory;
import com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsViewModel_Factory;
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportViewModel_Factory;
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackViewModel_Factory;
import com.daltanor.bianca.repository.inter.IOverlayRepository;
import com.daltanor.bianca.repository.inter.IPermissionRepository;
import com.daltanor.bianca.ui.detail.GameDetailViewModel_Factory;
import com.daltanor.bianca.ui.gameoptions.GameOptionsViewModel_Factory;
import com.daltanor.bianca.ui.landing.LandingViewModel_Factory;
import com.daltanor.bianca.ui.landing.StreamingStateViewModel_Factory;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesViewModel_Factory;
import com.daltanor.bianca.ui.moregame.MoreGamesViewModel_Factory;
import com.daltanor.bianca.ui.neuron.installer.NeuronInstallerViewModel_Factory;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronViewModel_Factory;
import com.daltanor.bianca.ui.oobe.OobeViewModel_Factory;
import com.daltanor.bianca.ui.pcmoregame.PcMoreGamesViewModel_Factory;
import com.daltanor.bianca.ui.permissions.MultiPermissionsViewModel_Factory;
import com.daltanor.bianca.ui.recovery.RecoveryViewModel_Factory;
import com.daltanor.bianca.ui.screenshot.GameScreenShotViewModel_Factory;
import com.daltanor.bianca.ui.settings.SettingsViewModel_Factory;
import com.daltanor.bianca.ui.settings.chroma.ChromaConfigViewModel_Factory;
import com.daltanor.bianca.ui.settings.chroma.ColorPickerViewModel_Factory;
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersViewModel_Factory;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsViewModel_Factory;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.ManualPairingViewModel_Factory;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayViewModel_Factory;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.StreamingOptionsViewModel_Factory;
import com.daltanor.bianca.ui.streaming.strategy.StreamingStrategy;
import com.daltanor.bianca.viewmodel.ControllerOptionsViewModel_Factory;
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel_Factory;
import com.daltanor.bianca.viewmodel.StreamingViewModel_Factory;
import com.daltanor.bianca.viewmodel.TriggerOptionsViewModel_Factory;
import com.daltanor.bianca.api.address.S3Api;
import com.daltanor.bianca.overlay.KeyEventProcessor;
import com.daltanor.bianca.overlay.KeyEventProcessor_Factory;
import com.daltanor.bianca.overlay.OverlayViewModel;
import com.daltanor.bianca.overlay.OverlayViewModel_Factory;
import com.daltanor.bianca.repository.S3FirmwareIOHelper_Factory;
import com.daltanor.bianca.repository.datasource.S3DeviceResourcesDataSource_Factory;
import com.daltanor.bianca.provider.sources.NexusMetaDataSource;
import com.daltanor.bianca.provider.sources.NexusRemotePlaySettingsSource;
import com.daltanor.bianca.provider.sources.NexusAndroidCryptoSource;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.Objects;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import retrofit2.Retrofit;

// Generated Dagger singleton component: its builder, its provider fields, the setup that
// wires those providers together, and the members-injection helpers for the app's receivers.
public final class DaggerBiancaApplication_HiltComponents_SingletonC {
  /**
   * Private and never called anywhere in this class. The outer type only groups the builder and
   * the nested component classes, so the static builder() is the single way in.
   */
  private DaggerBiancaApplication_HiltComponents_SingletonC() {
  }

  /**
   * A new Builder on every call. Nothing is shared between builders, so two builders, or two
   * build() calls on one builder, produce two separate graphs, each with its own set of app-wide
   * objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * A builder for a Hilt application's root (singleton) component.
   */
  public static final class Builder {
    /**
     * Null until applicationContextModule() is called. build() checks it, so a root component can
     * never exist without the module that supplies the application Context to nearly every switch
     * case.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Stores the module for build(). A null argument throws NullPointerException right here rather
     * than later, and a second call simply replaces the module stored by the first.
     */
    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Objects.requireNonNull(applicationContextModule);
      return this;
    }

    /**
     * Creates an instance of {@link BiancaApplication_HiltComponents.SingletonC}.
     */
    public BiancaApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule if the setter was never
      // called, before any component state is created.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Each call constructs a brand-new component with fresh provider fields. Objects cached by
      // one such component are invisible to any other built from the same builder.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Root component implementation. It owns one raw Provider field per app-wide binding and fills
   * them all in the constructor. It serves those fields to members injection, to the accessor
   * methods and to every child component, which reach them through their singletonCImpl reference.
   */
  public static final class SingletonCImpl extends BiancaApplication_HiltComponents.SingletonC {
    /**
     * Self-reference handed to each SwitchingProvider and to the retained and service builders.
     * Through it they read this component's provider fields when they are called.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Provider fields are declared raw. Every read casts the result to the interface the caller
     * expects, so a switch case that returned the wrong type would only fail at that cast, when
     * the object is first used.
     */
    private Provider aIDLManagerProvider;

    private Provider discoveryRepositoryProvider;

    private Provider firmwareReleaseNoteRepositoryProvider;

    private Provider neuronContentProvider;

    private Provider pcAppLocalDataSourceProvider;

    private Provider playlistLocalDataSourceProvider;

    private Provider provideAndroidCryptoConsumerSourceProvider;

    private Provider provideAndroidCryptoProviderContentProvider;

    private Provider provideAndroidDeviceManagerProvider;

    private Provider provideAppDatabaseProvider;

    private Provider provideAppInstallRepositoryProvider;

    private Provider provideAutoInputModeManagerProvider;

    private Provider provideBigDataManagerProvider;

    private Provider provideBleCommandManagerProvider;

    private Provider provideBleSDKProvider;

    private Provider provideComputerDetailsConsumerSourceProvider;

    private Provider provideComputerDetailsDaoProvider;

    /**
     * Holds id 22, the computer-details source wrapped around the DAO of id 23. The streaming
     * manager, the discovery repository, several view models and nexusComputerDetailsSource() all
     * read this same cached object.
     */
    private Provider provideComputerDetailsDaoProvider2;

    /**
     * Starts as a DelegateFactory placeholder instead of a cached SwitchingProvider. The
     * controller manager and the input mode manager (id 5) each need the other, so the field must
     * exist before the real provider can be built.
     */
    private Provider provideControllerManagerProvider;

    private Provider provideDiscoveryComputerRepositoryProvider;

    private Provider provideEstherDeviceConnectionHelperProvider;

    private Provider provideEstherManagerProvider;

    private Provider provideFirmwareReleaseNoteProvider;

    private Provider provideGameDataRepositoryProvider;

    private Provider provideGameDiscoveryLocalDataSourceProvider;

    private Provider provideGameDiscoveryRemoteDataSourceProvider;

    private Provider provideGameDiscoveryRepositoryProvider;

    private Provider provideGenreLocalDataSourceProvider;

    private Provider provideHapticAudioManagerProvider;

    private Provider provideKinesisEventRecordDaoProvider;

    private Provider provideLocalBluetoothManagerProvider;

    private Provider provideMediaProjectionHelperProvider;

    private Provider provideNeuronEventsSourceProvider;

    private Provider provideNeuronMediaManagerProvider;

    private Provider provideNeuronMetaDataSourceProvider;

    private Provider provideNeuronSettingsConsumerSourceProvider;

    private Provider provideNeuronSettingsContentProvider;

    private Provider provideNeuronSettingsHelperProvider;

    private Provider provideNeuronSettingsRepositoryProvider;

    private Provider provideNeuronStreamSettingsRepositoryProvider;

    private Provider provideNexusMetaDataSourceProvider;

    private Provider provideOverlayAppProvider;

    private Provider provideOverlayHudProvider;

    private Provider provideOverlayRepositoryProvider;

    private Provider providePackageLaunchManagerProvider;

    private Provider providePcAppDaoProvider;

    private Provider providePermissionRepositoryProvider;

    private Provider providePlaylistDaoProvider;

    private Provider provideProfileDaoProvider;

    private Provider providePublicIPAddressServiceProvider;

    private Provider provideRazerDeviceManagerProvider;

    private Provider provideRazerIdManagerProvider;

    private Provider provideRzInterHapticEncoderProvider;

    private Provider provideScreenCastHelperProvider;

    private Provider provideSettingsDaoProvider;

    private Provider provideSharedContentConsumerProvider;

    private Provider provideStreamingManagerProvider;

    private Provider provideStreamingRepositoryProvider;

    private Provider provideUserAppDaoProvider;

    private Provider provideVibrationManagerProvider;

    private Provider provideWakeOnLanManagerProvider;

    private Provider provideXboxGameLauncherProvider;

    private Provider provideYoutubeStrategyProvider;

    private Provider providesAnalyticsManagerProvider;

    private Provider providesFastApiProvider;

    private Provider providesFastApiRetrofitProvider;

    private Provider providesFirebaseMessagingManagerProvider;

    private Provider providesGenericApiProvider;

    private Provider providesGenericApiRetrofitProvider;

    /**
     * Id 2: one CoroutineScope for the whole component, built on the IO dispatcher. Managers,
     * services, activities and fragments all receive this same scope, so work launched in it
     * outlives any single screen.
     */
    private Provider providesGlobalScopeProvider;

    private Provider providesLocalConfigManagerProvider;

    private Provider providesNexusApiProvider;

    private Provider providesNexusApiRetrofitProvider;

    private Provider providesS3ApiProvider;

    private Provider providesS3ApiRetrofitProvider;

    private Provider razerUsbDeviceManagerProvider;

    private Provider remoteDeviceResourcesRepositoryProvider;

    private Provider xboxCustomTabsProvider;

    /**
     * Kept so that unscoped helper methods and every switch case can obtain the application
     * Context on demand. Every Context handed out by this root comes from this module.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Only assigns provider fields; no binding is constructed here. Each object is created by the
     * first get() on its provider, so building the component is cheap and the graph comes to life
     * piece by piece as it is used.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // Each step assigns a share of the provider fields. All four must run before anything calls
      // get(), because SwitchingProvider cases read these fields only at that point, and a field
      // still null would throw NullPointerException.
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);
      initialize4(applicationContextModuleParam);

    }

    /**
     * Unscoped: the module method runs on every call, so each ControllerForegroundService
     * injection gets a helper of its own. All those helpers are built over the one cached
     * audio-haptics manager (id 48).
     */
    private AudioHapticsForegroundAppMonitorHelper audioHapticsForegroundAppMonitorHelper() {
      return DataSourceModule_ProvideAudioHapticsHelperFactory.provideAudioHapticsHelper((IAudioHapticsManager) provideHapticAudioManagerProvider.get());
    }

    /**
     * Unscoped: a new helper per call. Its nine arguments are the IO dispatcher, fetched from its
     * module each time, plus eight cached bindings. One of them is the device-resources repository
     * (id 44), whose first read also builds the resources API chain.
     */
    private ControllerHelper controllerHelper() {
      return DataSourceModule_ProvideControllerHelperFactory.provideControllerHelper(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (CoroutineScope) providesGlobalScopeProvider.get(), (IInputModeManager) provideAutoInputModeManagerProvider.get(), (RemoteDeviceResourcesRepository) remoteDeviceResourcesRepositoryProvider.get(), (IControllerManager) provideControllerManagerProvider.get(), (IAndroidDeviceManager) provideAndroidDeviceManagerProvider.get(), (IPackageLaunchManager) providePackageLaunchManagerProvider.get(), (IMediaProjectionHelper) provideMediaProjectionHelperProvider.get(), (ScreenCastHelper) provideScreenCastHelperProvider.get());
    }

    /**
     * Builds a customer-support text sender over the ID manager (id 14). Nothing caches it, so
     * CustomerSupportActivity and M3CustomerSupportViewModel each receive a fresh sender per
     * injection.
     */
    private TextSender customerSupportTextSenderTextSender() {
      return DataSourceModule_ProvideCustomerSupportTextSenderFactory.provideCustomerSupportTextSender((IRazerIdManager) provideRazerIdManagerProvider.get());
    }

    /**
     * Unscoped, but its only caller in this class is case 61. The package launch manager is
     * cached, so in practice one helper is built per component, on that manager's first get().
     */
    private ERMModeHelper eRMModeHelper() {
      // The context always comes from the module held by this component, never from an Activity.
      // Objects that live as long as the root therefore never hold a screen that could be
      // destroyed.
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      return DataSourceModule_ProvideERMModeHelperFactory.provideERMModeHelper(context, (CoroutineScope) providesGlobalScopeProvider.get(), (IControllerManager) provideControllerManagerProvider.get());
    }

    /**
     * Same shape as the customer-support sender but made through the feedback factory.
     * FeedbackActivity and M3FeedbackViewModel each get a new instance, both backed by the one
     * cached ID manager.
     */
    private TextSender feedbackTextSenderTextSender() {
      return DataSourceModule_ProvideFeedbackTextSenderFactory.provideFeedbackTextSender((IRazerIdManager) provideRazerIdManagerProvider.get());
    }

    /**
     * Each line pairs a field with a switch id. DoubleCheck.provider caches whatever the first
     * get() returns, under double-checked locking, and hands back that same object afterwards.
     * That caching is what makes these bindings single per component, even if two threads race on
     * first use.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // For example, the first read of this field runs case 2, which builds the scope on the IO
      // dispatcher. Every later read, from any case, service or screen, returns that same scope.
      this.providesGlobalScopeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
      this.razerUsbDeviceManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
      this.provideAndroidDeviceManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 4));
      // Placeholder first, so any case that needs the controller manager can read this field
      // before the real provider exists. Calling get() on it before setDelegate runs below would
      // throw IllegalStateException, which is why no get() happens during initialization.
      this.provideControllerManagerProvider = new DelegateFactory<>();
      // Case 5 reads the controller manager eagerly, while case 1 takes this provider only as a
      // Lazy. So whichever of the pair is requested first, the controller manager finishes
      // construction before anything calls into the input mode manager.
      this.provideAutoInputModeManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 5));
      // Id 6, the haptic encoder, has no dependencies. The controller manager, the wireless device
      // manager, the audio-haptics manager and the developer options screen all receive this one
      // cached encoder.
      this.provideRzInterHapticEncoderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 6));
      // The real controller manager provider uses id 1 and is created after ids 5 and 6, even
      // though it is declared as a placeholder before them. The placeholder gets it here; a second
      // assignment is refused with IllegalStateException.
      DelegateFactory.setDelegate(this.provideControllerManagerProvider, DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1)));
      // Pairs such as 9 then 8, 13 then 12, or 17 then 16 place a dependency's field just before
      // its user's field. The switch reads fields only inside get(), so this order is not what
      // makes the wiring work.
      this.provideBleSDKProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 9));
      this.provideBleCommandManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 8));
      this.provideLocalBluetoothManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 10));
      // Id 7, the wireless device manager, needs ids 8, 10, 6 and 4. Analytics (id 0), the device
      // manager (id 66), the connection helper (id 47), two media projection services and several
      // screens all share this one instance.
      this.provideEstherManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
      // Ids 13 and 12: a Retrofit instance and the GenericApi created from it. The ID manager, the
      // public IP service, the big-data manager, the game discovery remote source and developer
      // options all share this one API object.
      this.providesGenericApiRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 13));
      this.providesGenericApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 12));
      // Ids 17 and 16 give the FastApi. Its only user in this component is the local config
      // manager (id 15), so this pair is built the first time local config is needed.
      this.providesFastApiRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 17));
      this.providesFastApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 16));
      // The local config manager (id 15) is read by the ID manager, the big-data manager, two
      // Retrofit builders (ids 46 and 57), the remote discovery source, the game data repository
      // and many screens. Its first get() also builds the FastApi pair.
      this.providesLocalConfigManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 15));
      this.provideRazerIdManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 14));
      this.providePublicIPAddressServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 18));
      // Id 20, the app database, is created on first use. The event record DAO (id 19) and every
      // later DAO and local data source read this one cached instance rather than creating their
      // own.
      this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 20));
      this.provideKinesisEventRecordDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 19));
      // Id 11 pulls in the GenericApi, ID manager, controller manager, public IP service, local
      // config and event record DAO. A first analytics request (id 0) therefore brings a large
      // part of the network and storage stack into being.
      this.provideBigDataManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 11));
      // Id 0, analytics, is the first member injectBiancaApplication2 sets. Case 0 builds the
      // controller, wireless and big-data managers in that order, because its locals and arguments
      // are evaluated left to right.
      this.providesAnalyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
      // Ids 23 and 22: the raw ComputerDetailsDao from the database, then a source wrapped around
      // it. Case 29 reads the same raw DAO, so the Nexus-typed and Neuron-typed sources sit over
      // one DAO instance.
      this.provideComputerDetailsDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 23));
      this.provideComputerDetailsDaoProvider2 = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 22));
      // Id 25, the PC app DAO, backs the PC app local data source (id 24), which is assigned at
      // the start of the next step.
      this.providePcAppDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 25));
    }

    /**
     * Continues the assignments. No provider is read here, so splitting the work across methods
     * does not change when or in what order anything is built.
     */
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.pcAppLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 24));
      this.provideWakeOnLanManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 27));
      // Id 26, computer discovery, reads ids 22, 24, 14, 18 and 27. The streaming manager, the
      // media manager, the application and several view models all use this cached repository.
      this.provideDiscoveryComputerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 26));
      this.provideComputerDetailsConsumerSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 29));
      this.provideAndroidCryptoConsumerSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 30));
      this.provideNeuronSettingsConsumerSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 31));
      this.provideNeuronMetaDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 32));
      this.provideNeuronEventsSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 33));
      // Id 28 builds the shared content consumer from the five sources of ids 29 to 33. It is the
      // instance handed out everywhere INeuronContentProvider is requested, including the
      // streaming manager and several screens.
      this.provideSharedContentConsumerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 28));
      // Id 21, the streaming manager, needs analytics (id 0) and discovery (id 26) among its
      // inputs. Both are cached, so building it never creates a second analytics manager or
      // repository.
      this.provideStreamingManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 21));
      // Id 34, the settings helper, is read by the application and by both settings repositories
      // (ids 68 and 69), so all three work with one helper.
      this.provideNeuronSettingsHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 34));
      this.provideAppInstallRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 35));
      this.provideMediaProjectionHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 36));
      this.providePermissionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 37));
      this.provideNeuronMediaManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 38));
      // Ids 39 and 40 take no arguments. The remote-play and crypto accessors near the end of this
      // class return these same cached objects under their Nexus source types.
      this.provideNeuronSettingsContentProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 39));
      this.provideAndroidCryptoProviderContentProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 40));
      // Id 43, the vibration manager, is the only IHapticsManager in the graph. The AIDL manager
      // (id 42), the package launch manager (id 61) and several screens all share it.
      this.provideVibrationManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 43));
      this.aIDLManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 42));
      // Id 41 combines the controller manager with the AIDL manager, and nexusMetaDataSource()
      // hands out this instance.
      this.provideNexusMetaDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 41));
      // Ids 46, 45 and 44 chain three bindings: a Retrofit configured from the local config
      // manager, the resources API built on it, and the device-resources repository that wraps an
      // unscoped data source over that API.
      this.providesS3ApiRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
      this.providesS3ApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 45));
      this.remoteDeviceResourcesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 44));
      // Id 47, the connection helper, shares the wireless, local Bluetooth and Android device
      // managers with the services and screens that also receive them directly.
      this.provideEstherDeviceConnectionHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 47));
      // Id 49, the game launcher, needs the controller and input mode managers, so its first get()
      // resolves that pair if nothing has built it yet.
      this.provideXboxGameLauncherProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 49));
    }

    /**
     * Third step: the game discovery and game data stacks, the overlay chain, audio haptics and
     * the remaining repositories.
     */
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      // Ids 51, 52, then 54 and 53, then 57, 56 and 55 feed the game discovery repository (id 50).
      // Three local sources sit over the database, and one remote source uses two APIs plus local
      // config.
      this.provideGameDiscoveryLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 51));
      this.provideGenreLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 52));
      this.providePlaylistDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 54));
      this.playlistLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 53));
      this.providesNexusApiRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 57));
      this.providesNexusApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 56));
      this.provideGameDiscoveryRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 55));
      // Id 50 is the IDiscoveryRepository given to view models and to the audio-haptics manager.
      // Id 73, assigned later, builds a separate DiscoveryRepository from the same cached sources.
      this.provideGameDiscoveryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 50));
      this.provideUserAppDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 59));
      this.provideOverlayAppProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 60));
      // Id 58, the game data repository, reads the discovery local source, two DAOs (ids 59 and
      // 60), the PC app source and local config, plus the global scope and two dispatchers.
      this.provideGameDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 58));
      this.provideSettingsDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 64));
      this.provideProfileDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 65));
      // Ids 64 and 65, then 63, give the overlay repository over the settings and profile DAOs.
      // Several view models and the HUD's view model, built inside case 62, read it.
      this.provideOverlayRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 63));
      // Id 62, the overlay HUD, builds its view model and key processor through unscoped methods.
      // Those methods therefore run once, because this provider caches the HUD.
      this.provideOverlayHudProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 62));
      // Id 61, the package launch manager, reads analytics, the overlay HUD, vibration and a new
      // ERM helper. The audio-haptics manager, the screen cast helper, the controller helper and
      // many screens depend on it.
      this.providePackageLaunchManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 61));
      this.provideRazerDeviceManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 66));
      // Id 48, the audio-haptics manager, takes thirteen arguments spanning games, devices, input
      // and projection. Its first get() can build a large share of the graph on its own.
      this.provideHapticAudioManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 48));
      this.xboxCustomTabsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 67));
      // Ids 68 and 69 both wrap the settings helper (id 34). The stream-settings one also takes
      // the context and the global scope.
      this.provideNeuronSettingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 68));
      this.provideNeuronStreamSettingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 69));
      this.providesFirebaseMessagingManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 70));
      // Ids 72, then 71: the release-note DAO and a repository pairing it with the controller
      // manager. The firmware update view model reads this repository.
      this.provideFirmwareReleaseNoteProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 72));
      this.firmwareReleaseNoteRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 71));
      this.discoveryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 73));
    }

    /**
     * Last step. Once it returns, every provider field holds a wrapper and the component is ready
     * for get() calls.
     */
    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
      // Id 74 constructs a NeuronContentProvider directly from the same five cached sources that
      // id 28 passes to its factory. StreamingOptionsViewModel is the only reader of this field.
      this.neuronContentProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 74));
      // Ids 75, 76 and 77 are the streaming repository, the streaming strategy built on it, and
      // the screen cast helper. The screen cast helper needs the package launch manager, and
      // through it the overlay stack.
      this.provideStreamingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 75));
      this.provideYoutubeStrategyProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 76));
      this.provideScreenCastHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 77));
    }

    /**
     * Sets ten members on the application object. The first get() of each provider builds its
     * binding, so if nothing was read earlier the order here decides creation order. Analytics
     * comes first and already builds the controller and wireless managers it depends on.
     */
    private BiancaApplication injectBiancaApplication2(BiancaApplication instance) {
      BiancaApplication_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) providesAnalyticsManagerProvider.get());
      BiancaApplication_MembersInjector.injectUsbDeviceManager(instance, (RazerUsbDeviceManager) razerUsbDeviceManagerProvider.get());
      BiancaApplication_MembersInjector.injectBleCommandManager(instance, (IBleDeviceCommandManager) provideBleCommandManagerProvider.get());
      // The controller manager was already built while analytics was being made, so this read
      // returns the cached object and the application shares it with every other consumer.
      BiancaApplication_MembersInjector.injectControllerManager(instance, (IControllerManager) provideControllerManagerProvider.get());
      BiancaApplication_MembersInjector.injectAndroidDeviceManager(instance, (IAndroidDeviceManager) provideAndroidDeviceManagerProvider.get());
      BiancaApplication_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) provideRazerIdManagerProvider.get());
      // Reading the streaming manager builds discovery (id 26) along the way, so the discovery
      // repository injected two members later is the same object the streaming manager holds.
      BiancaApplication_MembersInjector.injectStreamingManager(instance, (IStreamingManager) provideStreamingManagerProvider.get());
      BiancaApplication_MembersInjector.injectNeuronSettingsHelper(instance, (INeuronSettingsHelper) provideNeuronSettingsHelperProvider.get());
      BiancaApplication_MembersInjector.injectDiscoveryComputerRepository(instance, (IDiscoveryComputerRepository) provideDiscoveryComputerRepositoryProvider.get());
      // Case 0 already read the global scope, so this returns the cached scope rather than a new
      // one.
      BiancaApplication_MembersInjector.injectGlobalScope(instance, (CoroutineScope) providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * Receivers are injected straight from the root component, so this receiver holds the very
     * controller manager the application and every screen use.
     */
    private NexusReceiver injectNexusReceiver2(NexusReceiver instance) {
      NexusReceiver_MembersInjector.injectControllerManager(instance, (IControllerManager) provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Gives the receiver the cached analytics manager and the app-install repository (id 35). Id
     * 35 needs only the context, so its first read is light.
     */
    private PackageEventReceiver injectPackageEventReceiver2(PackageEventReceiver instance) {
      PackageEventReceiver_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) providesAnalyticsManagerProvider.get());
      PackageEventReceiver_MembersInjector.injectAppInstallingRepository(instance, (IAppInstallRepository) provideAppInstallRepositoryProvider.get());
      return instance;
    }

    /**
     * Hands this receiver the same controller and Android device manager instances the application
     * received.
     */
    private PhoneStateReceiver injectPhoneStateReceiver2(PhoneStateReceiver instance) {
      PhoneStateReceiver_MembersInjector.injectControllerManager(instance, (IControllerManager) provideControllerManagerProvider.get());
      PhoneStateReceiver_MembersInjector.injectAndroidDeviceManager(instance, (IAndroidDeviceManager) provideAndroidDeviceManagerProvider.get());
      return instance;
    }

    /**
     * Unscoped: a new data source and a new firmware IO helper on each call, over the one cached
     * resources API (id 45). Case 44 is its only caller and is cached, so one data source exists
     * per component.
     */
    private S3DeviceResourcesDataSource s3DeviceResourcesDataSource() {
      return S3DeviceResourcesDataSource_Factory.newInstance((S3Api) providesS3ApiProvider.get(), S3FirmwareIOHelper_Factory.newInstance());
    }

    /**
     * Unscoped, with case 62 as its only caller. It takes the IO and main dispatchers from their
     * modules and the cached controller manager and overlay repository.
     */
    private OverlayViewModel overlayViewModel() {
      return OverlayViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesMainDispatcherFactory.providesMainDispatcher(), (IControllerManager) provideControllerManagerProvider.get(), (IOverlayRepository) provideOverlayRepositoryProvider.get());
    }

    /**
     * Unscoped and read only by case 62. It builds the processor from the application context and
     * the cached controller manager.
     */
    private KeyEventProcessor keyEventProcessor() {
      return KeyEventProcessor_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), (IControllerManager) provideControllerManagerProvider.get());
    }

    @Override
    public void injectBiancaApplication(BiancaApplication biancaApplication) {
      // These public overrides forward to the private helpers. The helpers return the instance for
      // chaining, and the return value is dropped here.
      injectBiancaApplication2(biancaApplication);
    }

    @Override
    public void injectNexusReceiver(NexusReceiver nexusReceiver) {
      // Same forwarding; the receiver gets its one member from the root.
      injectNexusReceiver2(nexusReceiver);
    }

    @Override
    public void injectPackageEventReceiver(PackageEventReceiver packageEventReceiver) {
      // Forwards to the helper that sets analytics and the install repository.
      injectPackageEventReceiver2(packageEventReceiver);
    }

    @Override
    public void injectPhoneStateReceiver(PhoneStateReceiver phoneStateReceiver) {
      // Forwards to the helper that sets the controller and Android device managers.
      injectPhoneStateReceiver2(phoneStateReceiver);
    }

    /**
     * No module contributes to the set, so Hilt fragments keep the get-context fix enabled.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder on each call. The retained component it builds reaches app-wide bindings
      // through this root and adds only its own retained lifecycle.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder on each call; service components built from it keep nothing of their own and
      // read every binding from this root.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * The accessors from here down let code outside injection reach the same cached objects. Each
     * one is a plain get() on the matching field, so the first call may build the binding.
     */
    @Override
    public CoroutineScope globalScope() {
      return (CoroutineScope) providesGlobalScopeProvider.get();
    }

    /**
     * Returns the real controller manager through the placeholder once setDelegate has run, which
     * is always true after the constructor.
     */
    @Override
    public IControllerManager controllerManager() {
      return (IControllerManager) provideControllerManagerProvider.get();
    }

    /**
     * The same input mode manager that case 1 receives lazily and that case 5 creates.
     */
    @Override
    public IInputModeManager inputModeManager() {
      return (IInputModeManager) provideAutoInputModeManagerProvider.get();
    }

    /**
     * Id 38. Its first read builds the streaming manager and discovery repository if they do not
     * yet exist.
     */
    @Override
    public INeuronMediaManager neuronMediaManager() {
      return (INeuronMediaManager) provideNeuronMediaManagerProvider.get();
    }

    @Override
    public ILocalConfigManager localConfig() {
      // Id 15; a first read also builds the FastApi pair it needs.
      return (ILocalConfigManager) providesLocalConfigManagerProvider.get();
    }

    @Override
    public IMediaProjectionHelper mediaProjectionHelper() {
      // Id 36 takes no arguments, so reading it never starts a chain.
      return (IMediaProjectionHelper) provideMediaProjectionHelperProvider.get();
    }

    @Override
    public IPermissionRepository permissionRepository() {
      // Id 37, built from the IO dispatcher, error handler, context and global scope.
      return (IPermissionRepository) providePermissionRepositoryProvider.get();
    }

    @Override
    public NexusMetaDataSource nexusMetaDataSource() {
      // Returns the id-41 object, which pairs the controller manager with the AIDL manager.
      return (NexusMetaDataSource) provideNexusMetaDataSourceProvider.get();
    }

    @Override
    public NexusRemotePlaySettingsSource nexusRemotePlaySettingsSource() {
      // Returns the id-39 object cast to the remote-play source type. The cast is checked at
      // runtime, so the module's return value must be of that type.
      return (NexusRemotePlaySettingsSource) provideNeuronSettingsContentProvider.get();
    }

    @Override
    public NexusComputerDetailsSource nexusComputerDetailsSource() {
      // Returns the id-22 object, the same one the streaming manager, discovery repository and
      // several view models receive.
      return (NexusComputerDetailsSource) provideComputerDetailsDaoProvider2.get();
    }

    @Override
    public NexusAndroidCryptoSource nexusAndroidCryptoSource() {
      // Returns the id-40 object under its Nexus crypto source type, cast at runtime like the
      // other source accessors.
      return (NexusAndroidCryptoSource) provideAndroidCryptoProviderContentProvider.get();
    }

    /**
     * One small class stands in for all 78 root bindings. The id chosen at construction selects a
     * switch case, and that case builds the binding, reading its dependencies through the root's
     * fields.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {

      /**
       * Back-reference used by every case to reach the provider fields and the application context
       * module.
       */
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction. It must match a case below, or get() throws AssertionError carrying
       * the id.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Cases read their dependencies through the root's fields, never through copies, so each
       * dependency is the cached instance, created on demand if it does not exist yet. These
       * providers are always wrapped in DoubleCheck, so each case normally runs once.
       */
      @Override
      public T get() {
          switch (id) {
              // Analytics: built from the controller, wireless and big-data managers plus the IO
              // dispatcher, global scope, error handler and context.
              case 0: {
                  IControllerManager controllerManager = (IControllerManager) singletonCImpl.provideControllerManagerProvider.get();
                  IWirelessDeviceManager wirelessDeviceManager = (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get();
                  // Dispatchers and the exception handler come straight from their module methods
                  // on each call. Nothing in this class caches them.
                  CoroutineDispatcher ioDispatcher = CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher();
                  CoroutineScope globalScope = (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get();
                  CoroutineExceptionHandler exceptionHandler = CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler();
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvidesAnalyticsManagerFactory.providesAnalyticsManager(controllerManager, wirelessDeviceManager, ioDispatcher, globalScope, exceptionHandler, context, (IBigDataManager) singletonCImpl.provideBigDataManagerProvider.get());
              }

              // Controller manager: takes the context, global scope, USB and Android device
              // managers and the encoder eagerly, but the input mode manager lazily.
              case 1: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  CoroutineScope globalScope = (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get();
                  RazerUsbDeviceManager usbDeviceManager = (RazerUsbDeviceManager) singletonCImpl.razerUsbDeviceManagerProvider.get();
                  IAndroidDeviceManager androidDeviceManager = (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get();
                  // Trace of the cycle: if the input mode manager (id 5) is read first, case 5
                  // asks for the controller manager, and case 1 wraps field 5 as a Lazy without
                  // calling it. The controller manager is then built and cached, case 5 finishes
                  // and caches the input mode manager, and the controller's later Lazy.get()
                  // returns that cached object.
                  Provider inputModeManagerProvider = singletonCImpl.provideAutoInputModeManagerProvider;
                  // The input mode manager is handed over lazily; a provider that is already lazy is reused
                  return (T) AppModule_ProvideControllerManagerFactory.provideControllerManager(context, globalScope, usbDeviceManager, androidDeviceManager, DoubleCheck.lazy(inputModeManagerProvider), (InterhapticsEncoder) singletonCImpl.provideRzInterHapticEncoderProvider.get());
              }

              // Global scope: built on the IO dispatcher with no other dependency, so reading it
              // from any case can never start a cycle.
              case 2: return (T) CoroutinesScopesModule_ProvidesGlobalScopeFactory.providesGlobalScope(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

              // The USB device manager is constructed directly here rather than through a module
              // method. Its only inputs are the IO dispatcher, the error handler and the context.
              case 3: {
                  CoroutineDispatcher ioDispatcher = CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher();
                  CoroutineExceptionHandler exceptionHandler = CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler();
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) new RazerUsbDeviceManager(ioDispatcher, exceptionHandler, context);
              }

              // Android device manager: the context plus the global scope, nothing else.
              case 4: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideAndroidDeviceManagerFactory.provideAndroidDeviceManager(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
              }

              // Input mode manager: reads the controller manager eagerly. The lazy hand-off in
              // case 1 is what keeps this from re-entering itself.
              case 5: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideAutoInputModeManagerFactory.provideAutoInputModeManager(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
              }

              // An encoder with no inputs. It is cached, so every holder shares one encoder.
              case 6: return (T) AppModule_ProvideRzInterHapticEncoderFactory.provideRzInterHapticEncoder();

              // Wireless device manager: BLE command manager (id 8), local Bluetooth manager (id
              // 10), encoder and Android device manager, plus the IO dispatcher, error handler and
              // context.
              case 7: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideEstherManagerFactory.provideEstherManager(context, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler(), (IBleDeviceCommandManager) singletonCImpl.provideBleCommandManagerProvider.get(), (IBluetoothManager) singletonCImpl.provideLocalBluetoothManagerProvider.get(), (InterhapticsEncoder) singletonCImpl.provideRzInterHapticEncoderProvider.get(), (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get());
              }

              // BLE command manager built over the firmware SDK from id 9.
              case 8: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideBleCommandManagerFactory.provideBleCommandManager(context, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler(), (IFirmwareSDK) singletonCImpl.provideBleSDKProvider.get());
              }

              // Firmware SDK with no inputs; its only reader in this component is case 8.
              case 9: return (T) AppModule_ProvideBleSDKFactory.provideBleSDK();

              // Local Bluetooth manager: context, IO dispatcher and error handler only.
              case 10: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideLocalBluetoothManagerFactory.provideLocalBluetoothManager(context, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
              }

              // Big-data manager: nine arguments. Apart from the context, dispatcher and handler,
              // each is a cached binding, so a first build also makes the ID manager, local config
              // and database chain if they do not yet exist.
              case 11: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) DataSourceModule_ProvideBigDataManagerFactory.provideBigDataManager(context, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler(), (GenericApi) singletonCImpl.providesGenericApiProvider.get(), (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IPublicIPAddressService) singletonCImpl.providePublicIPAddressServiceProvider.get(), (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get(), (KinesisEventRecordDao) singletonCImpl.provideKinesisEventRecordDaoProvider.get());
              }

              // GenericApi created from the Retrofit of id 13. All its users receive this one API
              // object.
              case 12: return (T) NetworkModule_ProvidesGenericApiFactory.providesGenericApi((Retrofit) singletonCImpl.providesGenericApiRetrofitProvider.get());

              // The Retrofit for the GenericApi takes no arguments, unlike ids 46 and 57, which
              // are configured from local config.
              case 13: return (T) NetworkModule_ProvidesGenericApiRetrofitFactory.providesGenericApiRetrofit();

              // ID manager: context, global scope, local config, IO dispatcher and GenericApi. The
              // text senders, many screens and several repositories depend on it.
              case 14: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) DataSourceModule_ProvideRazerIdManagerFactory.provideRazerIdManager(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (GenericApi) singletonCImpl.providesGenericApiProvider.get());
              }

              // Local config manager needs the FastApi, so ids 16 and 17 are built first on its
              // first get().
              case 15: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvidesLocalConfigManagerFactory.providesLocalConfigManager(context, (FastApi) singletonCImpl.providesFastApiProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
              }

              // FastApi over the Retrofit of id 17.
              case 16: return (T) NetworkModule_ProvidesFastApiFactory.providesFastApi((Retrofit) singletonCImpl.providesFastApiRetrofitProvider.get());

              // The FastApi Retrofit also takes no arguments.
              case 17: return (T) NetworkModule_ProvidesFastApiRetrofitFactory.providesFastApiRetrofit();

              // Public IP service over the shared GenericApi; discovery (id 26) and the big-data
              // manager read it.
              case 18: return (T) DataSourceModule_ProvidePublicIPAddressServiceFactory.providePublicIPAddressService((GenericApi) singletonCImpl.providesGenericApiProvider.get());

              // Event record DAO from the shared database (id 20). The big-data manager is its
              // only reader here.
              case 19: return (T) DbModule_ProvideKinesisEventRecordDaoFactory.provideKinesisEventRecordDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

              // Database built from the application context alone. Every DAO case calls into this
              // one cached object.
              case 20: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) DbModule_ProvideAppDatabaseFactory.provideAppDatabase(context);
              }

              // Streaming manager: context, global scope, IO dispatcher, the computer-details
              // source, the PC app source, the ID manager, discovery, the shared content consumer
              // and analytics.
              case 21: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) DataSourceModule_ProvideStreamingManagerFactory.provideStreamingManager(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (NexusComputerDetailsSource) singletonCImpl.provideComputerDetailsDaoProvider2.get(), (PcAppLocalDataSource) singletonCImpl.pcAppLocalDataSourceProvider.get(), (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get(), (IDiscoveryComputerRepository) singletonCImpl.provideDiscoveryComputerRepositoryProvider.get(), (INeuronContentProvider) singletonCImpl.provideSharedContentConsumerProvider.get(), (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
              }

              // Wraps the raw DAO of id 23 into the computer-details source that callers read
              // under the Nexus type.
              case 22: return (T) DataSourceModule_ProvideComputerDetailsDaoFactory.provideComputerDetailsDao((ComputerDetailsDao) singletonCImpl.provideComputerDetailsDaoProvider.get());

              // The raw ComputerDetailsDao; both id 22 and id 29 are built over this one instance.
              case 23: return (T) DbModule_ProvideComputerDetailsDaoFactory.provideComputerDetailsDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

              // PcAppLocalDataSource constructed directly over the PC app DAO. The streaming
              // manager, discovery and game data repository share it.
              case 24: return (T) new PcAppLocalDataSource((PcAppDao) singletonCImpl.providePcAppDaoProvider.get());

              // PC app DAO from the shared database.
              case 25: return (T) DbModule_ProvidePcAppDaoFactory.providePcAppDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

              // Computer discovery repository: context, global scope, IO dispatcher,
              // computer-details source, PC app source, ID manager, public IP service and
              // wake-on-LAN manager.
              case 26: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) DataSourceModule_ProvideDiscoveryComputerRepositoryFactory.provideDiscoveryComputerRepository(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (NexusComputerDetailsSource) singletonCImpl.provideComputerDetailsDaoProvider2.get(), (PcAppLocalDataSource) singletonCImpl.pcAppLocalDataSourceProvider.get(), (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get(), (IPublicIPAddressService) singletonCImpl.providePublicIPAddressServiceProvider.get(), (IWakeOnLanManager) singletonCImpl.provideWakeOnLanManagerProvider.get());
              }

              // Wake-on-LAN manager over the global scope. Discovery (id 26) and the computers
              // view model read it.
              case 27: return (T) DataSourceModule_ProvideWakeOnLanManagerFactory.provideWakeOnLanManager((CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());

              // Shared content consumer assembled from the five consumer-side sources, ids 29 to
              // 33.
              case 28: return (T) DataSourceModule_ProvideSharedContentConsumerFactory.provideSharedContentConsumer((NeuronComputerDetailsSource) singletonCImpl.provideComputerDetailsConsumerSourceProvider.get(), (NeuronAndroidCryptoSource) singletonCImpl.provideAndroidCryptoConsumerSourceProvider.get(), (NeuronRemotePlaySettingsSource) singletonCImpl.provideNeuronSettingsConsumerSourceProvider.get(), (NeuronMetaDataSource) singletonCImpl.provideNeuronMetaDataSourceProvider.get(), (NeuronEventsSource) singletonCImpl.provideNeuronEventsSourceProvider.get());

              // Consumer-side computer-details source, built over the same raw DAO as id 22.
              case 29: return (T) DataSourceModule_ProvideComputerDetailsConsumerSourceFactory.provideComputerDetailsConsumerSource((ComputerDetailsDao) singletonCImpl.provideComputerDetailsDaoProvider.get());

              // Ids 30 to 32 are consumer-side sources that take no arguments.
              case 30: return (T) DataSourceModule_ProvideAndroidCryptoConsumerSourceFactory.provideAndroidCryptoConsumerSource();

              case 31: return (T) DataSourceModule_ProvideNeuronSettingsConsumerSourceFactory.provideNeuronSettingsConsumerSource();

              case 32: return (T) DataSourceModule_ProvideNeuronMetaDataSourceFactory.provideNeuronMetaDataSource();

              // Events source built with analytics. Analytics does not depend on this source, so
              // reading it here cannot loop back.
              case 33: return (T) DataSourceModule_ProvideNeuronEventsSourceFactory.provideNeuronEventsSource((IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());

              // Settings helper: context and global scope.
              case 34: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideNeuronSettingsHelperFactory.provideNeuronSettingsHelper(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
              }

              // App-install repository needs only the context, so the application's receivers and
              // services can use it without building heavier bindings.
              case 35: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) DataSourceModule_ProvideAppInstallRepositoryFactory.provideAppInstallRepository(context);
              }

              // Media projection helper with no inputs. The controller helper, audio haptics,
              // screen cast helper and both floating headers share it.
              case 36: return (T) DataSourceModule_ProvideMediaProjectionHelperFactory.provideMediaProjectionHelper();

              // Permission repository: IO dispatcher, error handler, context and global scope.
              case 37: {
                  CoroutineDispatcher ioDispatcher = CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher();
                  CoroutineExceptionHandler exceptionHandler = CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler();
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvidePermissionRepositoryFactory.providePermissionRepository(ioDispatcher, exceptionHandler, context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
              }

              // Neuron media manager: context, global scope, streaming manager and discovery
              // repository.
              case 38: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) DataSourceModule_ProvideNeuronMediaManagerFactory.provideNeuronMediaManager(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IStreamingManager) singletonCImpl.provideStreamingManagerProvider.get(), (IDiscoveryComputerRepository) singletonCImpl.provideDiscoveryComputerRepositoryProvider.get());
              }

              // No-argument content for the remote-play source accessor.
              case 39: return (T) DataSourceModule_ProvideNeuronSettingsContentFactory.provideNeuronSettingsContent();

              // No-argument content for the crypto source accessor.
              case 40: return (T) DataSourceModule_ProvideAndroidCryptoProviderContentFactory.provideAndroidCryptoProviderContent();

              // Nexus metadata source combining the controller manager and the AIDL manager.
              case 41: return (T) DataSourceModule_ProvideNexusMetaDataSourceFactory.provideNexusMetaDataSource((IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (AIDLManager) singletonCImpl.aIDLManagerProvider.get());

              // AIDL manager constructed directly with the cached haptics manager. The controller
              // foreground service also receives this one instance.
              case 42: return (T) new AIDLManager((IHapticsManager) singletonCImpl.provideVibrationManagerProvider.get());

              // Vibration manager: uses the default dispatcher rather than IO, together with the
              // context, global scope and controller manager.
              case 43: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideVibrationManagerFactory.provideVibrationManager(context, CoroutinesScopesModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher(), (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
              }

              // Device-resources repository constructed directly around an unscoped data source.
              // Caching here means that data source is created only once.
              case 44: {
                  S3DeviceResourcesDataSource source = singletonCImpl.s3DeviceResourcesDataSource();
                  return (T) new RemoteDeviceResourcesRepository(source);
              }

              // Resources API over the Retrofit of id 46.
              case 45: return (T) NetworkModule_ProvidesS3ApiFactory.providesS3Api((Retrofit) singletonCImpl.providesS3ApiRetrofitProvider.get());

              // This Retrofit depends on local config, so the first repository read also builds
              // local config and the FastApi pair behind it.
              case 46: return (T) NetworkModule_ProvidesS3ApiRetrofitFactory.providesS3ApiRetrofit((ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());

              // Connection helper: context, global scope, wireless, local Bluetooth and Android
              // device managers.
              case 47: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideEstherDeviceConnectionHelperFactory.provideEstherDeviceConnectionHelper(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get(), (IBluetoothManager) singletonCImpl.provideLocalBluetoothManagerProvider.get(), (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get());
              }

              // Audio-haptics manager: thirteen locals and arguments, each fetched in turn before
              // the module call.
              case 48: {
                  InterhapticsEncoder encoder = (InterhapticsEncoder) singletonCImpl.provideRzInterHapticEncoderProvider.get();
                  IXboxGameLauncher launcher = (IXboxGameLauncher) singletonCImpl.provideXboxGameLauncherProvider.get();
                  IInputModeManager inputModeManager = (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get();
                  IControllerManager controllerManager = (IControllerManager) singletonCImpl.provideControllerManagerProvider.get();
                  IAndroidDeviceManager androidDeviceManager = (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get();
                  // Reads id 50, so building the audio-haptics manager also builds the whole game
                  // discovery stack, local and remote.
                  IDiscoveryRepository discoveryRepository = (IDiscoveryRepository) singletonCImpl.provideGameDiscoveryRepositoryProvider.get();
                  IGameDataRepository gameDataRepository = (IGameDataRepository) singletonCImpl.provideGameDataRepositoryProvider.get();
                  // Reads id 61, which builds the overlay HUD with its view model and key
                  // processor if they do not yet exist.
                  IPackageLaunchManager packageLaunchManager = (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get();
                  IWirelessDeviceManager wirelessDeviceManager = (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get();
                  IDeviceManager deviceManager = (IDeviceManager) singletonCImpl.provideRazerDeviceManagerProvider.get();
                  IMediaProjectionHelper mediaProjectionHelper = (IMediaProjectionHelper) singletonCImpl.provideMediaProjectionHelperProvider.get();
                  CoroutineScope globalScope = (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get();
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideHapticAudioManagerFactory.provideHapticAudioManager(encoder, launcher, inputModeManager, controllerManager, androidDeviceManager, discoveryRepository, gameDataRepository, packageLaunchManager, wirelessDeviceManager, deviceManager, mediaProjectionHelper, globalScope, context);
              }

              // Game launcher: global scope, controller manager and input mode manager.
              case 49: return (T) AppModule_ProvideXboxGameLauncherFactory.provideXboxGameLauncher((CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());

              // Game discovery repository from the IO dispatcher, three local sources, the remote
              // source and the context.
              case 50: {
                  CoroutineDispatcher ioDispatcher = CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher();
                  DiscoveryGameLocalDataSource gameLocalDataSource = (DiscoveryGameLocalDataSource) singletonCImpl.provideGameDiscoveryLocalDataSourceProvider.get();
                  GenreLocalDataSource genreLocalDataSource = (GenreLocalDataSource) singletonCImpl.provideGenreLocalDataSourceProvider.get();
                  PlaylistLocalDataSource playlistLocalDataSource = (PlaylistLocalDataSource) singletonCImpl.playlistLocalDataSourceProvider.get();
                  DiscoveryRemoteDataSource remoteDataSource = (DiscoveryRemoteDataSource) singletonCImpl.provideGameDiscoveryRemoteDataSourceProvider.get();
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideGameDiscoveryRepositoryFactory.provideGameDiscoveryRepository(ioDispatcher, gameLocalDataSource, genreLocalDataSource, playlistLocalDataSource, remoteDataSource, context);
              }

              // Discovery local source built directly on the database rather than on a DAO
              // provider.
              case 51: return (T) DataSourceModule_ProvideGameDiscoveryLocalDataSourceFactory.provideGameDiscoveryLocalDataSource((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

              // Genre local source, also straight over the database.
              case 52: return (T) DataSourceModule_ProvideGenreLocalDataSourceFactory.provideGenreLocalDataSource((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

              // PlaylistLocalDataSource constructed directly over the playlist DAO of id 54.
              case 53: return (T) new PlaylistLocalDataSource((PlaylistDao) singletonCImpl.providePlaylistDaoProvider.get());

              // Playlist DAO from the shared database.
              case 54: return (T) DbModule_ProvidePlaylistDaoFactory.providePlaylistDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

              // Remote discovery source: GenericApi, NexusApi and local config.
              case 55: return (T) DataSourceModule_ProvideGameDiscoveryRemoteDataSourceFactory.provideGameDiscoveryRemoteDataSource((GenericApi) singletonCImpl.providesGenericApiProvider.get(), (NexusApi) singletonCImpl.providesNexusApiProvider.get(), (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());

              // NexusApi over the Retrofit of id 57.
              case 56: return (T) NetworkModule_ProvidesNexusApiFactory.providesNexusApi((Retrofit) singletonCImpl.providesNexusApiRetrofitProvider.get());

              // This Retrofit also depends on local config, like id 46.
              case 57: return (T) NetworkModule_ProvidesNexusApiRetrofitFactory.providesNexusApiRetrofit((ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());

              // Game data repository: discovery local source, two DAOs, the PC app source and the
              // context, followed by scope, dispatchers and local config.
              case 58: {
                  DiscoveryGameLocalDataSource gameLocalDataSource = (DiscoveryGameLocalDataSource) singletonCImpl.provideGameDiscoveryLocalDataSourceProvider.get();
                  UserAppDao userAppDao = (UserAppDao) singletonCImpl.provideUserAppDaoProvider.get();
                  OverlayAppDao overlayAppDao = (OverlayAppDao) singletonCImpl.provideOverlayAppProvider.get();
                  PcAppLocalDataSource pcAppLocalDataSource = (PcAppLocalDataSource) singletonCImpl.pcAppLocalDataSourceProvider.get();
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  // Passes both the IO and the default dispatcher, each fetched from its module at
                  // this moment.
                  return (T) AppModule_ProvideGameDataRepositoryFactory.provideGameDataRepository(gameLocalDataSource, userAppDao, overlayAppDao, pcAppLocalDataSource, context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher(), (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
              }

              // User app DAO from the shared database.
              case 59: return (T) DbModule_ProvideUserAppDaoFactory.provideUserAppDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

              // Overlay app DAO from the shared database.
              case 60: return (T) DbModule_ProvideOverlayAppFactory.provideOverlayApp((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

              // Package launch manager: nine arguments, including a new ERM helper from
              // eRMModeHelper(). Because this binding is cached, that helper is built only once.
              case 61: return (T) AppModule_ProvidePackageLaunchManagerFactory.providePackageLaunchManager(CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler(), CoroutinesScopesModule_ProvidesMainDispatcherFactory.providesMainDispatcher(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get(), (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get(), (IOverlayHud) singletonCImpl.provideOverlayHudProvider.get(), (IHapticsManager) singletonCImpl.provideVibrationManagerProvider.get(), singletonCImpl.eRMModeHelper());

              // Overlay HUD: context plus a new view model and key processor from the unscoped
              // methods above.
              case 62: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideOverlayHudFactory.provideOverlayHud(context, singletonCImpl.overlayViewModel(), singletonCImpl.keyEventProcessor());
              }

              // Overlay repository over the settings and profile DAOs.
              case 63: return (T) AppModule_ProvideOverlayRepositoryFactory.provideOverlayRepository((SettingsDao) singletonCImpl.provideSettingsDaoProvider.get(), (ProfileDao) singletonCImpl.provideProfileDaoProvider.get());

              // Settings DAO from the shared database; developer options also receives it
              // directly.
              case 64: return (T) DbModule_ProvideSettingsDaoFactory.provideSettingsDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

              // Profile DAO from the shared database.
              case 65: return (T) DbModule_ProvideProfileDaoFactory.provideProfileDao((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

              // Device manager over the controller and wireless managers. Services, settings
              // screens and the haptic fragment read it.
              case 66: return (T) AppModule_ProvideRazerDeviceManagerFactory.provideRazerDeviceManager((IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get());

              // Custom-tabs helper constructed directly: global scope, controller manager and
              // input mode manager.
              case 67: return (T) new XboxCustomTabs((CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());

              // Settings repository over the settings helper.
              case 68: return (T) AppModule_ProvideNeuronSettingsRepositoryFactory.provideNeuronSettingsRepository((INeuronSettingsHelper) singletonCImpl.provideNeuronSettingsHelperProvider.get());

              // Stream-settings repository: context, global scope and settings helper.
              case 69: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideNeuronStreamSettingsRepositoryFactory.provideNeuronStreamSettingsRepository(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (INeuronSettingsHelper) singletonCImpl.provideNeuronSettingsHelperProvider.get());
              }

              // Cloud messaging manager: context and global scope. The landing view model and
              // developer options read it.
              case 70: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) NetworkModule_ProvidesFirebaseMessagingManagerFactory.providesFirebaseMessagingManager(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
              }

              // FirmwareReleaseNoteRepository constructed directly from the release-note DAO and
              // the controller manager.
              case 71: return (T) new FirmwareReleaseNoteRepository((FirmwareReleaseNoteDao) singletonCImpl.provideFirmwareReleaseNoteProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());

              // Release-note DAO from the shared database.
              case 72: return (T) DbModule_ProvideFirmwareReleaseNoteFactory.provideFirmwareReleaseNote((AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());

              // Builds a DiscoveryRepository directly from the same five cached inputs as case 50.
              // Only the neuron installer view model reads this one.
              case 73: {
                  CoroutineDispatcher ioDispatcher = CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher();
                  DiscoveryGameLocalDataSource gameLocalDataSource = (DiscoveryGameLocalDataSource) singletonCImpl.provideGameDiscoveryLocalDataSourceProvider.get();
                  GenreLocalDataSource genreLocalDataSource = (GenreLocalDataSource) singletonCImpl.provideGenreLocalDataSourceProvider.get();
                  PlaylistLocalDataSource playlistLocalDataSource = (PlaylistLocalDataSource) singletonCImpl.playlistLocalDataSourceProvider.get();
                  DiscoveryRemoteDataSource remoteDataSource = (DiscoveryRemoteDataSource) singletonCImpl.provideGameDiscoveryRemoteDataSourceProvider.get();
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) new DiscoveryRepository(ioDispatcher, gameLocalDataSource, genreLocalDataSource, playlistLocalDataSource, remoteDataSource, context);
              }

              // Constructs a NeuronContentProvider from the same five consumer-side sources that
              // case 28 passes to its factory.
              case 74: return (T) new NeuronContentProvider((NeuronComputerDetailsSource) singletonCImpl.provideComputerDetailsConsumerSourceProvider.get(), (NeuronAndroidCryptoSource) singletonCImpl.provideAndroidCryptoConsumerSourceProvider.get(), (NeuronRemotePlaySettingsSource) singletonCImpl.provideNeuronSettingsConsumerSourceProvider.get(), (NeuronMetaDataSource) singletonCImpl.provideNeuronMetaDataSourceProvider.get(), (NeuronEventsSource) singletonCImpl.provideNeuronEventsSourceProvider.get());

              // Streaming repository with no inputs; the strategy, view models and screen cast
              // helper share it.
              case 75: return (T) AppModule_ProvideStreamingRepositoryFactory.provideStreamingRepository();

              // Streaming strategy: context and streaming repository.
              case 76: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideYoutubeStrategyFactory.provideYoutubeStrategy(context, (IStreamingRepository) singletonCImpl.provideStreamingRepositoryProvider.get());
              }

              // Screen cast helper: context, global scope, controller manager, package launch
              // manager and media projection helper.
              case 77: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                  return (T) AppModule_ProvideScreenCastHelperFactory.provideScreenCastHelper(context, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get(), (IMediaProjectionHelper) singletonCImpl.provideMediaProjectionHelperProvider.get());
              }

              // Reached only for an id with no case. The initialize steps hand out ids 0 to 77, so
              // this signals a field created with the wrong id.
              default: throw new AssertionError(id);
          }
      }
    }
  }

  /**
   * Component kept across activity recreation. It holds the root plus one cached retained
   * lifecycle and builds the activity components beneath it.
   */
  public static final class ActivityRetainedCImpl extends BiancaApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference passed to activity builders and to its own SwitchingProvider.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Cached per retained component, so every activity component built from one retained component
     * reports the same lifecycle object.
     */
    private Provider provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolderModule) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderModule) {
      // DoubleCheck makes the RetainedLifecycleImpl a single object for this retained component;
      // another retained component gets a new one.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<RetainedLifecycleImpl>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder per activity, linked to this retained component and to the root.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the cached lifecycle, creating it on the first call.
      return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same switch scheme as the root's, with a single case.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
          // A fresh lifecycle object. The DoubleCheck around this provider keeps it to one per
          // retained component.
          return (T) new RetainedLifecycleImpl();

          // Any id other than 0 means a provider was created with a wrong id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-service component. It holds only the root, caches nothing at this level, and injects each
   * service type from app-wide bindings.
   */
  public static final class ServiceCImpl extends BiancaApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectAppInstallTrackerBasicService(AppInstallTrackerBasicService service) {
      // The public overrides below forward to private helpers that set the members in order.
      injectAppInstallTrackerBasicService2(service);
    }

    @Override
    public void injectAppInstallTrackerForegroundService(AppInstallTrackerForegroundService service) {
      injectAppInstallTrackerForegroundService2(service);
    }

    @Override
    public void injectControllerForegroundService(ControllerForegroundService service) {
      injectControllerForegroundService2(service);
    }

    @Override
    public void injectEstherConnectionForegroundService(EstherConnectionForegroundService service) {
      injectEstherConnectionForegroundService2(service);
    }

    @Override
    public void injectHapticsMediaProjection_MediaProjectionForegroundService(HapticsMediaProjection.MediaProjectionForegroundService service) {
      // The two media projection service types share one base-class injector. Their overrides
      // route to two helpers that set identical members.
      injectMediaProjectionForegroundService(service);
    }

    @Override
    public void injectNexusFirebaseMessagingService(NexusFirebaseMessagingService service) {
      injectNexusFirebaseMessagingService2(service);
    }

    @Override
    public void injectOverlayService(OverlayService service) {
      injectOverlayService2(service);
    }

    @Override
    public void injectScreenMediaProjection_MediaProjectionForegroundService(ScreenMediaProjection.MediaProjectionForegroundService service) {
      injectMediaProjectionForegroundService2(service);
    }

    /**
     * Both app-install tracker services receive the same global scope and install repository.
     */
    private AppInstallTrackerBasicService injectAppInstallTrackerBasicService2(AppInstallTrackerBasicService instance) {
      AppInstallTrackerBasicService_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      AppInstallTrackerBasicService_MembersInjector.injectAppInstallingRepository(instance, (IAppInstallRepository) singletonCImpl.provideAppInstallRepositoryProvider.get());
      return instance;
    }

    /**
     * Identical to the basic tracker service; only the service type and its injector class differ.
     */
    private AppInstallTrackerForegroundService injectAppInstallTrackerForegroundService2(AppInstallTrackerForegroundService instance) {
      AppInstallTrackerForegroundService_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      AppInstallTrackerForegroundService_MembersInjector.injectAppInstallingRepository(instance, (IAppInstallRepository) singletonCImpl.provideAppInstallRepositoryProvider.get());
      return instance;
    }

    /**
     * Receives two fresh helpers per injection, for audio haptics and the controller, alongside
     * cached managers. A second instance of this service gets new helpers but reuses every
     * manager.
     */
    private ControllerForegroundService injectControllerForegroundService2(ControllerForegroundService instance) {
      ControllerForegroundService_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      ControllerForegroundService_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      ControllerForegroundService_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      ControllerForegroundService_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      // Calls the unscoped audio helper method, so this service instance gets a helper that no
      // other instance shares.
      ControllerForegroundService_MembersInjector.injectAudioHapticsHelper(instance, singletonCImpl.audioHapticsForegroundAppMonitorHelper());
      // Also unscoped; building this helper reads the device-resources repository and the screen
      // cast helper, so both exist once the service is injected.
      ControllerForegroundService_MembersInjector.injectControllerHelper(instance, singletonCImpl.controllerHelper());
      ControllerForegroundService_MembersInjector.injectAidlManager(instance, (AIDLManager) singletonCImpl.aIDLManagerProvider.get());
      return instance;
    }

    /**
     * Five members: global scope, the wireless and local Bluetooth managers, the connection helper
     * and the Android device manager. The helper already holds the same three managers.
     */
    private EstherConnectionForegroundService injectEstherConnectionForegroundService2(EstherConnectionForegroundService instance) {
      EstherConnectionForegroundService_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      EstherConnectionForegroundService_MembersInjector.injectWirelessDeviceManager(instance, (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get());
      EstherConnectionForegroundService_MembersInjector.injectLocalBluetoothManager(instance, (IBluetoothManager) singletonCImpl.provideLocalBluetoothManagerProvider.get());
      EstherConnectionForegroundService_MembersInjector.injectConnectionHelper(instance, (EstherDeviceConnectionHelper) singletonCImpl.provideEstherDeviceConnectionHelperProvider.get());
      EstherConnectionForegroundService_MembersInjector.injectAndroidDeviceManager(instance, (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get());
      return instance;
    }

    /**
     * Sets four members through the base-class injector: the device manager (id 66), the error
     * handler, the controller manager and the wireless device manager.
     */
    private HapticsMediaProjection.MediaProjectionForegroundService injectMediaProjectionForegroundService(
        HapticsMediaProjection.MediaProjectionForegroundService instance) {
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectDeviceManager(instance, (IDeviceManager) singletonCImpl.provideRazerDeviceManagerProvider.get());
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectWirelessDeviceManager(instance, (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get());
      return instance;
    }

    /**
     * Identical to the haptics variant; only the service type differs.
     */
    private ScreenMediaProjection.MediaProjectionForegroundService injectMediaProjectionForegroundService2(
        ScreenMediaProjection.MediaProjectionForegroundService instance) {
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectDeviceManager(instance, (IDeviceManager) singletonCImpl.provideRazerDeviceManagerProvider.get());
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectWirelessDeviceManager(instance, (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get());
      return instance;
    }

    /**
     * Only the global scope is injected into this messaging service.
     */
    private NexusFirebaseMessagingService injectNexusFirebaseMessagingService2(
        NexusFirebaseMessagingService instance) {
      NexusFirebaseMessagingService_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * The overlay service reads the cached HUD (id 62), the same object developer options and the
     * landing fragments receive.
     */
    private OverlayService injectOverlayService2(OverlayService instance) {
      OverlayService_MembersInjector.injectOverlayHud(instance, (IOverlayHud) singletonCImpl.provideOverlayHudProvider.get());
      return instance;
    }
  }

  /**
   * Component built for a single view model. It carries that view model's SavedStateHandle and one
   * provider per view model class, and the class map picks which provider to call.
   */
  public static final class ViewModelCImpl extends BiancaApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference given to each SwitchingProvider so cases can reach savedStateHandle and the
     * member-injection helpers.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Only case 14 reads this handle; every other view model is built from root bindings alone.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Plain SwitchingProviders without DoubleCheck, so each get() builds a new view model. Keeping
     * one instance per screen is left to the ViewModel store that asks for it.
     */
    private Provider chromaConfigViewModelProvider;

    private Provider colorPickerViewModelProvider;

    private Provider computersViewModelProvider;

    private Provider controllerOptionsViewModelProvider;

    private Provider devNeuronSettingsViewModelProvider;

    private Provider firmwareUpdateViewModelProvider;

    private Provider gameDetailViewModelProvider;

    private Provider gameOptionsViewModelProvider;

    private Provider gameScreenShotViewModelProvider;

    private Provider landingViewModelProvider;

    private Provider m3AppearanceViewModelProvider;

    private Provider m3ControllerItemsViewModelProvider;

    private Provider m3CustomerSupportViewModelProvider;

    private Provider m3FeedbackViewModelProvider;

    private Provider m3HapticOptionViewModelProvider;

    private Provider m3LauncherViewModelProvider;

    private Provider m3RemotePlayViewModelProvider;

    private Provider m3SettingsViewModelProvider;

    private Provider m3NoControllerViewModelProvider;

    private Provider m3UnconnectedControllerSettingsViewModelProvider;

    private Provider manageGamesViewModelProvider;

    private Provider manualPairingViewModelProvider;

    private Provider moreGamesViewModelProvider;

    private Provider multiPermissionsViewModelProvider;

    private Provider neuronInstallerViewModelProvider;

    private Provider oobeViewModelProvider;

    private Provider pcMoreGamesViewModelProvider;

    private Provider recoveryViewModelProvider;

    private Provider settingsViewModelProvider;

    private Provider startNeuronViewModelProvider;

    private Provider streamingOptionsViewModelProvider;

    private Provider streamingStateViewModelProvider;

    private Provider streamingViewModelProvider;

    private Provider triggerOptionsViewModelProvider;

    private Provider buttonRemappingViewModelProvider;

    /**
     * Stores the handle first so case 14 can read it whenever that view model is built.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The id given here chooses the switch case for each field. getHiltViewModelMap links
      // classes to these fields, so a class is built by whatever case its field's id selects.
      this.chromaConfigViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.colorPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.computersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.controllerOptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.devNeuronSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.firmwareUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.gameDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.gameOptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.gameScreenShotViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.landingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.m3AppearanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.m3ControllerItemsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.m3CustomerSupportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.m3FeedbackViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.m3HapticOptionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.m3LauncherViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.m3RemotePlayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.m3SettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.m3UnconnectedControllerSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.manageGamesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.manualPairingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.moreGamesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.multiPermissionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.neuronInstallerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.oobeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.pcMoreGamesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.recoveryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.startNeuronViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.streamingOptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.streamingStateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.streamingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.triggerOptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.buttonRemappingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      // Id 34 goes to the no-controller provider. It is assigned last, though its field is
      // declared among the M3 settings fields; ids follow this assignment, not the declaration
      // order.
      this.m3NoControllerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
    }

    /**
     * Field injection after construction: the factory creates this view model with no arguments,
     * and this helper sets eight members, including a fresh text sender.
     */
    private M3CustomerSupportViewModel injectM3CustomerSupportViewModel(
        M3CustomerSupportViewModel instance) {
      M3CustomerSupportViewModel_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      M3CustomerSupportViewModel_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
      M3CustomerSupportViewModel_MembersInjector.injectDiscoveryRemoteDataSource(instance, (DiscoveryRemoteDataSource) singletonCImpl.provideGameDiscoveryRemoteDataSourceProvider.get());
      M3CustomerSupportViewModel_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      M3CustomerSupportViewModel_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      M3CustomerSupportViewModel_MembersInjector.injectNeuronContentProvider(instance, (INeuronContentProvider) singletonCImpl.provideSharedContentConsumerProvider.get());
      // A new text sender per view model, built over the cached ID manager.
      M3CustomerSupportViewModel_MembersInjector.injectTextSender(instance, singletonCImpl.customerSupportTextSenderTextSender());
      M3CustomerSupportViewModel_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    /**
     * Four members, set after the no-argument factory call; the text sender is newly made for each
     * view model.
     */
    private M3FeedbackViewModel injectM3FeedbackViewModel(M3FeedbackViewModel instance) {
      M3FeedbackViewModel_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      M3FeedbackViewModel_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      M3FeedbackViewModel_MembersInjector.injectTextSender(instance, singletonCImpl.feedbackTextSenderTextSender());
      M3FeedbackViewModel_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    /**
     * Seven members set after the factory call; the IO dispatcher goes through the constructor
     * instead.
     */
    private StartNeuronViewModel injectStartNeuronViewModel(StartNeuronViewModel instance) {
      StartNeuronViewModel_MembersInjector.injectDiscoveryComputerRepository(instance, (IDiscoveryComputerRepository) singletonCImpl.provideDiscoveryComputerRepositoryProvider.get());
      StartNeuronViewModel_MembersInjector.injectNeuronMediaManager(instance, (INeuronMediaManager) singletonCImpl.provideNeuronMediaManagerProvider.get());
      StartNeuronViewModel_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      StartNeuronViewModel_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      StartNeuronViewModel_MembersInjector.injectStreamingManager(instance, (IStreamingManager) singletonCImpl.provideStreamingManagerProvider.get());
      StartNeuronViewModel_MembersInjector.injectNeuronContentProvider(instance, (INeuronContentProvider) singletonCImpl.provideSharedContentConsumerProvider.get());
      StartNeuronViewModel_MembersInjector.injectComputerDetailsSource(instance, (NexusComputerDetailsSource) singletonCImpl.provideComputerDetailsDaoProvider2.get());
      return instance;
    }

    /**
     * The global scope is the only injected member; everything else arrives through the
     * constructor in case 30.
     */
    private StreamingStateViewModel injectStreamingStateViewModel(
        StreamingStateViewModel instance) {
      StreamingStateViewModel_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * Same pattern as the streaming-state view model: constructor arguments first, then the global
     * scope as a member.
     */
    private TriggerOptionsViewModel injectTriggerOptionsViewModel(TriggerOptionsViewModel instance) {
      TriggerOptionsViewModel_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * Empty: no view model in this component is registered for assisted creation.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }

    // Maps each view model class key to the provider that creates it.
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The 35 here must match both the 35 entries added below and the 35 provider fields above.
      // Adding or removing a view model means updating this count and the builder's argument
      // together.
      MapBuilder<String, javax.inject.Provider<ViewModel>> builder = MapBuilder.newMapBuilder(35);
      // Keys come from this class's own LazyClassKeyProvider, which holds the same class-name
      // strings as ActivityCImpl's copy. A string that differed between the two would list a view
      // model as known but leave no provider for it.
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_ButtonRemappingViewModel, buttonRemappingViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_chroma_ChromaConfigViewModel, chromaConfigViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_chroma_ColorPickerViewModel, colorPickerViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_computers_ComputersViewModel, computersViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_ControllerOptionsViewModel, controllerOptionsViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_devsettings_DevNeuronSettingsViewModel, devNeuronSettingsViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_FirmwareUpdateViewModel, firmwareUpdateViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_detail_GameDetailViewModel, gameDetailViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_gameoptions_GameOptionsViewModel, gameOptionsViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_screenshot_GameScreenShotViewModel, gameScreenShotViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_landing_LandingViewModel, landingViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_appearance_M3AppearanceViewModel, m3AppearanceViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_controller_items_M3ControllerItemsViewModel, m3ControllerItemsViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_submit_texts_M3CustomerSupportViewModel, m3CustomerSupportViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_submit_texts_M3FeedbackViewModel, m3FeedbackViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_haptics_option_M3HapticOptionViewModel, m3HapticOptionViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_launcher_M3LauncherViewModel, m3LauncherViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_streamingoptions_M3RemotePlayViewModel, m3RemotePlayViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_M3SettingsViewModel, m3SettingsViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_no_controller_M3NoControllerViewModel, m3NoControllerViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_no_controller_M3UnconnectedControllerSettingsViewModel, m3UnconnectedControllerSettingsViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_landing_managegames_ManageGamesViewModel, manageGamesViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_manualpairing_ManualPairingViewModel, manualPairingViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_moregame_MoreGamesViewModel, moreGamesViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_permissions_MultiPermissionsViewModel, multiPermissionsViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_neuron_installer_NeuronInstallerViewModel, neuronInstallerViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_oobe_OobeViewModel, oobeViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_pcmoregame_PcMoreGamesViewModel, pcMoreGamesViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_recovery_RecoveryViewModel, recoveryViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_SettingsViewModel, settingsViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_neuron_startneuron_StartNeuronViewModel, startNeuronViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_streamingoptions_StreamingOptionsViewModel, streamingOptionsViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_landing_StreamingStateViewModel, streamingStateViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_StreamingViewModel, streamingViewModelProvider);
      builder.put(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_TriggerOptionsViewModel, triggerOptionsViewModelProvider);
      // Builds a new string-keyed map on every call. The wrapper returned next lets callers look
      // up by Class object while the keys stay stored as names.
      Map<String, javax.inject.Provider<ViewModel>> map = builder.build();
      return LazyClassKeyMap.of(map);
    }

    /**
     * Switch over the 35 view model ids. Every case reads root bindings through singletonCImpl,
     * and some pass the result through a member-injection helper on viewModelCImpl.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // One case per view model, in the order of the provider fields; each call builds a new
        // view model from the singleton bindings (and this component's SavedStateHandle).
        switch (id) {
          // Chroma and color picker view models need only the controller manager.
          case 0: return (T) ChromaConfigViewModel_Factory.newInstance((IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
          case 1: return (T) ColorPickerViewModel_Factory.newInstance((IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
          // Nine dependencies, all cached root bindings apart from the IO dispatcher. Each call
          // makes a new view model, which shares those managers with every other screen.
          case 2: return (T) ComputersViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (IDiscoveryComputerRepository) singletonCImpl.provideDiscoveryComputerRepositoryProvider.get(), (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IStreamingManager) singletonCImpl.provideStreamingManagerProvider.get(), (INeuronContentProvider) singletonCImpl.provideSharedContentConsumerProvider.get(), (NexusComputerDetailsSource) singletonCImpl.provideComputerDetailsDaoProvider2.get(), (IGameDataRepository) singletonCImpl.provideGameDataRepositoryProvider.get(), (IWakeOnLanManager) singletonCImpl.provideWakeOnLanManagerProvider.get());
          case 3: return (T) ControllerOptionsViewModel_Factory.newInstance((IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
          // Uses the default dispatcher with the settings repository.
          case 4: return (T) DevNeuronSettingsViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher(), (INeuronSettingsRepository) singletonCImpl.provideNeuronSettingsRepositoryProvider.get());
          // Firmware update view model: release-note repository, device-resources repository,
          // controller manager and IO dispatcher.
          case 5: return (T) FirmwareUpdateViewModel_Factory.newInstance((FirmwareReleaseNoteRepository) singletonCImpl.firmwareReleaseNoteRepositoryProvider.get(), (RemoteDeviceResourcesRepository) singletonCImpl.remoteDeviceResourcesRepositoryProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
          // Game detail: IO dispatcher, discovery and game data repositories, controller manager,
          // analytics and the install repository.
          case 6: return (T) GameDetailViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (IDiscoveryRepository) singletonCImpl.provideGameDiscoveryRepositoryProvider.get(), (IGameDataRepository) singletonCImpl.provideGameDataRepositoryProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get(), (IAppInstallRepository) singletonCImpl.provideAppInstallRepositoryProvider.get());
          // Game options: seven arguments, among them the overlay repository and the audio-haptics
          // manager.
          case 7: return (T) GameOptionsViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (IDiscoveryRepository) singletonCImpl.provideGameDiscoveryRepositoryProvider.get(), (IGameDataRepository) singletonCImpl.provideGameDataRepositoryProvider.get(), (IOverlayRepository) singletonCImpl.provideOverlayRepositoryProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IAudioHapticsManager) singletonCImpl.provideHapticAudioManagerProvider.get(), (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
          // No dependencies; the factory builds it bare.
          case 8: return (T) GameScreenShotViewModel_Factory.newInstance();
          // Nineteen arguments. If nothing else has run, this single call can build a large part
          // of the root graph, including the overlay, streaming and messaging stacks.
          case 9: return (T) LandingViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher(), CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler(), (IDiscoveryRepository) singletonCImpl.provideGameDiscoveryRepositoryProvider.get(), (IGameDataRepository) singletonCImpl.provideGameDataRepositoryProvider.get(), (IPermissionRepository) singletonCImpl.providePermissionRepositoryProvider.get(), (IOverlayRepository) singletonCImpl.provideOverlayRepositoryProvider.get(), (IDiscoveryComputerRepository) singletonCImpl.provideDiscoveryComputerRepositoryProvider.get(), (INeuronMediaManager) singletonCImpl.provideNeuronMediaManagerProvider.get(), (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IAudioHapticsManager) singletonCImpl.provideHapticAudioManagerProvider.get(), (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get(), (IStreamingManager) singletonCImpl.provideStreamingManagerProvider.get(), (IOverlayHud) singletonCImpl.provideOverlayHudProvider.get(), (IAppInstallRepository) singletonCImpl.provideAppInstallRepositoryProvider.get(), (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get(), (INeuronStreamSettingRepository) singletonCImpl.provideNeuronStreamSettingsRepositoryProvider.get(), (ICloudMessagingManager) singletonCImpl.providesFirebaseMessagingManagerProvider.get());
          // Ids 10 and 11 take no arguments.
          case 10: return (T) M3AppearanceViewModel_Factory.newInstance();
          case 11: return (T) M3ControllerItemsViewModel_Factory.newInstance();
          // Built with no constructor arguments, then passed through
          // injectM3CustomerSupportViewModel for its members.
          case 12: return (T) viewModelCImpl.injectM3CustomerSupportViewModel(M3CustomerSupportViewModel_Factory.newInstance());
          // Same pattern for feedback: bare construction, then four injected members.
          case 13: return (T) viewModelCImpl.injectM3FeedbackViewModel(M3FeedbackViewModel_Factory.newInstance());
          // The only case that reads this component's SavedStateHandle, passed as the last
          // constructor argument.
          case 14: return (T) M3HapticOptionViewModel_Factory.newInstance((IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (EstherDeviceConnectionHelper) singletonCImpl.provideEstherDeviceConnectionHelperProvider.get(), (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get(), viewModelCImpl.savedStateHandle);
          case 15: return (T) M3LauncherViewModel_Factory.newInstance((ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
          // Receives the application context directly from the root's module, along with the IO
          // dispatcher and four bindings.
          case 16: return (T) M3RemotePlayViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (INeuronContentProvider) singletonCImpl.provideSharedContentConsumerProvider.get(), (INeuronStreamSettingRepository) singletonCImpl.provideNeuronStreamSettingsRepositoryProvider.get(), (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          // M3 settings: local config, the wireless device manager, controller manager, connection
          // helper, discovery and the ID manager.
          case 17: return (T) M3SettingsViewModel_Factory.newInstance((ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get(), (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (EstherDeviceConnectionHelper) singletonCImpl.provideEstherDeviceConnectionHelperProvider.get(), (IDiscoveryComputerRepository) singletonCImpl.provideDiscoveryComputerRepositoryProvider.get(), (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
          case 18: return (T) M3UnconnectedControllerSettingsViewModel_Factory.newInstance((IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
          // Manage games: eight arguments, like game options plus analytics.
          case 19: return (T) ManageGamesViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (IDiscoveryRepository) singletonCImpl.provideGameDiscoveryRepositoryProvider.get(), (IGameDataRepository) singletonCImpl.provideGameDataRepositoryProvider.get(), (IOverlayRepository) singletonCImpl.provideOverlayRepositoryProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IAudioHapticsManager) singletonCImpl.provideHapticAudioManagerProvider.get(), (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get(), (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
          // Manual pairing: discovery, the ID manager, the streaming manager and the IO
          // dispatcher.
          case 20: return (T) ManualPairingViewModel_Factory.newInstance((IDiscoveryComputerRepository) singletonCImpl.provideDiscoveryComputerRepositoryProvider.get(), (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get(), (IStreamingManager) singletonCImpl.provideStreamingManagerProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
          case 21: return (T) MoreGamesViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (IDiscoveryRepository) singletonCImpl.provideGameDiscoveryRepositoryProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IGameDataRepository) singletonCImpl.provideGameDataRepositoryProvider.get());
          // Receives the global scope instead of a dispatcher.
          case 22: return (T) MultiPermissionsViewModel_Factory.newInstance((CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IPermissionRepository) singletonCImpl.providePermissionRepositoryProvider.get());
          // Uses the DiscoveryRepository of id 73, not the IDiscoveryRepository of id 50 that
          // other cases use.
          case 23: return (T) NeuronInstallerViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (IAppInstallRepository) singletonCImpl.provideAppInstallRepositoryProvider.get(), (DiscoveryRepository) singletonCImpl.discoveryRepositoryProvider.get());
          // OOBE: IO dispatcher, error handler, global scope, permissions, controller manager,
          // analytics and the ID manager.
          case 24: return (T) OobeViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler(), (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get(), (IPermissionRepository) singletonCImpl.providePermissionRepositoryProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get(), (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
          // Eleven arguments, opening with the IO dispatcher, default dispatcher and error
          // handler, followed by cached managers and repositories.
          case 25: return (T) PcMoreGamesViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), CoroutinesScopesModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher(), CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IGameDataRepository) singletonCImpl.provideGameDataRepositoryProvider.get(), (IGameDataRepository) singletonCImpl.provideGameDataRepositoryProvider.get(), (IStreamingManager) singletonCImpl.provideStreamingManagerProvider.get(), (IDiscoveryComputerRepository) singletonCImpl.provideDiscoveryComputerRepositoryProvider.get(), (INeuronStreamSettingRepository) singletonCImpl.provideNeuronStreamSettingsRepositoryProvider.get(), (IDiscoveryRepository) singletonCImpl.provideGameDiscoveryRepositoryProvider.get(), (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
          // Recovery: device-resources repository, controller manager and IO dispatcher.
          case 26: return (T) RecoveryViewModel_Factory.newInstance((RemoteDeviceResourcesRepository) singletonCImpl.remoteDeviceResourcesRepositoryProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
          // Settings: IO dispatcher, local config, controller and device managers, and discovery.
          case 27: return (T) SettingsViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get(), (IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), (IDeviceManager) singletonCImpl.provideRazerDeviceManagerProvider.get(), (IDiscoveryComputerRepository) singletonCImpl.provideDiscoveryComputerRepositoryProvider.get());
          // The IO dispatcher goes through the constructor; the remaining seven dependencies are
          // set by injectStartNeuronViewModel.
          case 28: return (T) viewModelCImpl.injectStartNeuronViewModel(StartNeuronViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher()));
          // Reads id 74's NeuronContentProvider rather than the shared consumer of id 28 that
          // other screens receive.
          case 29: return (T) StreamingOptionsViewModel_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (INeuronStreamSettingRepository) singletonCImpl.provideNeuronStreamSettingsRepositoryProvider.get(), (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get(), (IStreamingManager) singletonCImpl.provideStreamingManagerProvider.get(), (NeuronContentProvider) singletonCImpl.neuronContentProvider.get());
          // Built from five constructor arguments, then given the global scope by member
          // injection.
          case 30: return (T) viewModelCImpl.injectStreamingStateViewModel(StreamingStateViewModel_Factory.newInstance(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (IStreamingRepository) singletonCImpl.provideStreamingRepositoryProvider.get(), (StreamingStrategy) singletonCImpl.provideYoutubeStrategyProvider.get(), (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get(), (ScreenCastHelper) singletonCImpl.provideScreenCastHelperProvider.get()));
          // Same streaming inputs as case 30, minus the screen cast helper, and nothing injected
          // afterward.
          case 31: return (T) StreamingViewModel_Factory.newInstance((IStreamingRepository) singletonCImpl.provideStreamingRepositoryProvider.get(), (StreamingStrategy) singletonCImpl.provideYoutubeStrategyProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
          // Constructor takes the controller manager and IO dispatcher; the global scope is
          // injected afterward.
          case 32: return (T) viewModelCImpl.injectTriggerOptionsViewModel(TriggerOptionsViewModel_Factory.newInstance((IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher()));
          // Button remapping: controller manager and IO dispatcher.
          case 33: return (T) ButtonRemappingViewModel_Factory.newInstance((IControllerManager) singletonCImpl.provideControllerManagerProvider.get(), CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
          // No-controller view model needs only the controller manager.
          case 34: return (T) M3NoControllerViewModel_Factory.newInstance((IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
          // Any id outside 0 to 34 means a provider field was created with a wrong id.
          default: throw new AssertionError(id);
        }
      }
    }
    /**
     * Holds each view model's fully qualified class name as a string key. A string must equal the
     * name Class.getName() returns for its class, or a lookup by that class misses.
     */
    public static final class LazyClassKeyProvider {
      static String com_daltanor_bianca_m3_settings_M3SettingsViewModel = "com.daltanor.bianca.m3.settings.M3SettingsViewModel";

      static String com_daltanor_bianca_m3_settings_appearance_M3AppearanceViewModel = "com.daltanor.bianca.m3.settings.appearance.M3AppearanceViewModel";

      static String com_daltanor_bianca_m3_settings_controller_items_M3ControllerItemsViewModel = "com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsViewModel";

      static String com_daltanor_bianca_m3_settings_haptics_option_M3HapticOptionViewModel = "com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionViewModel";

      static String com_daltanor_bianca_m3_settings_launcher_M3LauncherViewModel = "com.daltanor.bianca.m3.settings.launcher.M3LauncherViewModel";

      static String com_daltanor_bianca_m3_settings_no_controller_M3NoControllerViewModel = "com.daltanor.bianca.m3.settings.no_controller.M3NoControllerViewModel";

      static String com_daltanor_bianca_m3_settings_no_controller_M3UnconnectedControllerSettingsViewModel = "com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsViewModel";

      static String com_daltanor_bianca_m3_settings_submit_texts_M3CustomerSupportViewModel = "com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportViewModel";

      static String com_daltanor_bianca_m3_settings_submit_texts_M3FeedbackViewModel = "com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackViewModel";

      static String com_daltanor_bianca_viewmodel_ButtonRemappingViewModel = "com.daltanor.bianca.viewmodel.ButtonRemappingViewModel";

      static String com_daltanor_bianca_ui_detail_GameDetailViewModel = "com.daltanor.bianca.ui.detail.GameDetailViewModel";

      static String com_daltanor_bianca_ui_gameoptions_GameOptionsViewModel = "com.daltanor.bianca.ui.gameoptions.GameOptionsViewModel";

      static String com_daltanor_bianca_ui_landing_LandingViewModel = "com.daltanor.bianca.ui.landing.LandingViewModel";

      static String com_daltanor_bianca_ui_landing_StreamingStateViewModel = "com.daltanor.bianca.ui.landing.StreamingStateViewModel";

      static String com_daltanor_bianca_ui_landing_managegames_ManageGamesViewModel = "com.daltanor.bianca.ui.landing.managegames.ManageGamesViewModel";

      static String com_daltanor_bianca_ui_moregame_MoreGamesViewModel = "com.daltanor.bianca.ui.moregame.MoreGamesViewModel";

      static String com_daltanor_bianca_ui_neuron_installer_NeuronInstallerViewModel = "com.daltanor.bianca.ui.neuron.installer.NeuronInstallerViewModel";

      static String com_daltanor_bianca_ui_neuron_startneuron_StartNeuronViewModel = "com.daltanor.bianca.ui.neuron.startneuron.StartNeuronViewModel";

      static String com_daltanor_bianca_ui_oobe_OobeViewModel = "com.daltanor.bianca.ui.oobe.OobeViewModel";

      static String com_daltanor_bianca_ui_pcmoregame_PcMoreGamesViewModel = "com.daltanor.bianca.ui.pcmoregame.PcMoreGamesViewModel";

      static String com_daltanor_bianca_ui_permissions_MultiPermissionsViewModel = "com.daltanor.bianca.ui.permissions.MultiPermissionsViewModel";

      static String com_daltanor_bianca_ui_recovery_RecoveryViewModel = "com.daltanor.bianca.ui.recovery.RecoveryViewModel";

      static String com_daltanor_bianca_ui_screenshot_GameScreenShotViewModel = "com.daltanor.bianca.ui.screenshot.GameScreenShotViewModel";

      static String com_daltanor_bianca_ui_settings_SettingsViewModel = "com.daltanor.bianca.ui.settings.SettingsViewModel";

      static String com_daltanor_bianca_ui_settings_chroma_ChromaConfigViewModel = "com.daltanor.bianca.ui.settings.chroma.ChromaConfigViewModel";

      static String com_daltanor_bianca_ui_settings_chroma_ColorPickerViewModel = "com.daltanor.bianca.ui.settings.chroma.ColorPickerViewModel";

      static String com_daltanor_bianca_ui_settings_neuron_computers_ComputersViewModel = "com.daltanor.bianca.ui.settings.neuron.computers.ComputersViewModel";

      static String com_daltanor_bianca_ui_settings_neuron_devsettings_DevNeuronSettingsViewModel = "com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsViewModel";

      static String com_daltanor_bianca_ui_settings_neuron_manualpairing_ManualPairingViewModel = "com.daltanor.bianca.ui.settings.neuron.manualpairing.ManualPairingViewModel";

      static String com_daltanor_bianca_ui_settings_neuron_streamingoptions_M3RemotePlayViewModel = "com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayViewModel";

      static String com_daltanor_bianca_ui_settings_neuron_streamingoptions_StreamingOptionsViewModel = "com.daltanor.bianca.ui.settings.neuron.streamingoptions.StreamingOptionsViewModel";

      static String com_daltanor_bianca_viewmodel_ControllerOptionsViewModel = "com.daltanor.bianca.viewmodel.ControllerOptionsViewModel";

      static String com_daltanor_bianca_viewmodel_FirmwareUpdateViewModel = "com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel";

      static String com_daltanor_bianca_viewmodel_StreamingViewModel = "com.daltanor.bianca.viewmodel.StreamingViewModel";

      static String com_daltanor_bianca_viewmodel_TriggerOptionsViewModel = "com.daltanor.bianca.viewmodel.TriggerOptionsViewModel";

      M3SettingsViewModel com_daltanor_bianca_m3_settings_M3SettingsViewModel2;

      M3AppearanceViewModel com_daltanor_bianca_m3_settings_appearance_M3AppearanceViewModel2;

      M3ControllerItemsViewModel com_daltanor_bianca_m3_settings_controller_items_M3ControllerItemsViewModel2;

      M3HapticOptionViewModel com_daltanor_bianca_m3_settings_haptics_option_M3HapticOptionViewModel2;

      M3LauncherViewModel com_daltanor_bianca_m3_settings_launcher_M3LauncherViewModel2;

      M3NoControllerViewModel com_daltanor_bianca_m3_settings_no_controller_M3NoControllerViewModel2;

      M3UnconnectedControllerSettingsViewModel com_daltanor_bianca_m3_settings_no_controller_M3UnconnectedControllerSettingsViewModel2;

      M3CustomerSupportViewModel com_daltanor_bianca_m3_settings_submit_texts_M3CustomerSupportViewModel2;

      M3FeedbackViewModel com_daltanor_bianca_m3_settings_submit_texts_M3FeedbackViewModel2;

      GameDetailViewModel com_daltanor_bianca_ui_detail_GameDetailViewModel2;

      GameOptionsViewModel com_daltanor_bianca_ui_gameoptions_GameOptionsViewModel2;

      LandingViewModel com_daltanor_bianca_ui_landing_LandingViewModel2;

      StreamingStateViewModel com_daltanor_bianca_ui_landing_StreamingStateViewModel2;

      ManageGamesViewModel com_daltanor_bianca_ui_landing_managegames_ManageGamesViewModel2;

      MoreGamesViewModel com_daltanor_bianca_ui_moregame_MoreGamesViewModel2;

      NeuronInstallerViewModel com_daltanor_bianca_ui_neuron_installer_NeuronInstallerViewModel2;

      StartNeuronViewModel com_daltanor_bianca_ui_neuron_startneuron_StartNeuronViewModel2;

      OobeViewModel com_daltanor_bianca_ui_oobe_OobeViewModel2;

      PcMoreGamesViewModel com_daltanor_bianca_ui_pcmoregame_PcMoreGamesViewModel2;

      MultiPermissionsViewModel com_daltanor_bianca_ui_permissions_MultiPermissionsViewModel2;

      RecoveryViewModel com_daltanor_bianca_ui_recovery_RecoveryViewModel2;

      GameScreenShotViewModel com_daltanor_bianca_ui_screenshot_GameScreenShotViewModel2;

      SettingsViewModel com_daltanor_bianca_ui_settings_SettingsViewModel2;

      ChromaConfigViewModel com_daltanor_bianca_ui_settings_chroma_ChromaConfigViewModel2;

      ColorPickerViewModel com_daltanor_bianca_ui_settings_chroma_ColorPickerViewModel2;

      ComputersViewModel com_daltanor_bianca_ui_settings_neuron_computers_ComputersViewModel2;

      DevNeuronSettingsViewModel com_daltanor_bianca_ui_settings_neuron_devsettings_DevNeuronSettingsViewModel2;

      ManualPairingViewModel com_daltanor_bianca_ui_settings_neuron_manualpairing_ManualPairingViewModel2;

      M3RemotePlayViewModel com_daltanor_bianca_ui_settings_neuron_streamingoptions_M3RemotePlayViewModel2;

      StreamingOptionsViewModel com_daltanor_bianca_ui_settings_neuron_streamingoptions_StreamingOptionsViewModel2;

      ControllerOptionsViewModel com_daltanor_bianca_viewmodel_ControllerOptionsViewModel2;

      FirmwareUpdateViewModel com_daltanor_bianca_viewmodel_FirmwareUpdateViewModel2;

      StreamingViewModel com_daltanor_bianca_viewmodel_StreamingViewModel2;

      TriggerOptionsViewModel com_daltanor_bianca_viewmodel_TriggerOptionsViewModel2;

      ButtonRemappingViewModel com_daltanor_bianca_viewmodel_ButtonRemappingViewModel2;

      /**
       * Never instantiated; only the static strings are read.
       */
      private LazyClassKeyProvider() {}
    }
  }

  /**
   * Per-activity component. It injects activity members straight from root bindings, builds
   * fragment and view components beneath itself, and supplies the view model key set and factory.
   */
  public static final class ActivityCImpl extends BiancaApplication_HiltComponents.ActivityC {
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
            Activity activity) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * The controller manager and local config, both cached root bindings.
     */
    private AboutActivity injectAboutActivity2(AboutActivity instance) {
        AboutActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
        AboutActivity_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
        return instance;
    }

    /**
     * The controller manager only.
     */
    private ArticleActivity injectArticleActivity2(ArticleActivity instance) {
        ArticleActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
        return instance;
    }

    /**
     * Four members, among them the audio-haptics manager, whose first get() can build much of the
     * graph.
     */
    private BleCommandTestActivity injectBleCommandTestActivity2(BleCommandTestActivity instance) {
        BleCommandTestActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
        BleCommandTestActivity_MembersInjector.injectAudioHapticsManager(instance, (IAudioHapticsManager) singletonCImpl.provideHapticAudioManagerProvider.get());
        BleCommandTestActivity_MembersInjector.injectConnectionHelper(instance, (EstherDeviceConnectionHelper) singletonCImpl.provideEstherDeviceConnectionHelperProvider.get());
        BleCommandTestActivity_MembersInjector.injectWirelessDeviceManager(instance, (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get());
        return instance;
    }

    /**
     * Only the IO dispatcher, which comes from its module rather than from any root binding.
     */
    private CapturesActivity injectCapturesActivity2(CapturesActivity instance) {
        CapturesActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
        return instance;
    }

    /**
     * The controller manager only.
     */
    private ColorPickerActivity injectColorPickerActivity2(ColorPickerActivity instance) {
        ColorPickerActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
        return instance;
    }

    /**
     * The superclass member comes first (SubmitTextActivity's IO dispatcher), then seven subclass
     * members, including a new text sender.
     */
    private CustomerSupportActivity injectCustomerSupportActivity2(CustomerSupportActivity instance) {
        SubmitTextActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
        CustomerSupportActivity_MembersInjector.injectTextSender(instance, singletonCImpl.customerSupportTextSenderTextSender());
        CustomerSupportActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
        CustomerSupportActivity_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
        CustomerSupportActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
        CustomerSupportActivity_MembersInjector.injectDiscoveryRemoteDataSource(instance, (DiscoveryRemoteDataSource) singletonCImpl.provideGameDiscoveryRemoteDataSourceProvider.get());
        CustomerSupportActivity_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
        CustomerSupportActivity_MembersInjector.injectNeuronContentProvider(instance, (INeuronContentProvider) singletonCImpl.provideSharedContentConsumerProvider.get());
        return instance;
    }

    /**
     * Global scope, IO dispatcher and controller manager.
     */
    private DeadZoneActivity injectDeadZoneActivity2(DeadZoneActivity instance) {
        DeadZoneActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
        DeadZoneActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
        DeadZoneActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
        return instance;
    }

    /**
     * Only the global scope.
     */
    private DeeplinkActivity injectDeeplinkActivity2(DeeplinkActivity instance) {
        DeeplinkActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
        return instance;
    }

    /**
     * The widest injection here: twenty-three members spanning APIs, DAOs, local data sources,
     * repositories and managers. All of them are the same cached objects the rest of the app uses,
     * apart from the dispatcher.
     */
    private DeveloperOptionsActivity injectDeveloperOptionsActivity2(
        DeveloperOptionsActivity instance) {
      DeveloperOptionsActivity_MembersInjector.injectGenericApi(instance, (GenericApi) singletonCImpl.providesGenericApiProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectHapticsManager(instance, (IHapticsManager) singletonCImpl.provideVibrationManagerProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectDiscoveryRemoteDataSource(instance, (DiscoveryRemoteDataSource) singletonCImpl.provideGameDiscoveryRemoteDataSourceProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectLocalGamesDataSource(instance, (DiscoveryGameLocalDataSource) singletonCImpl.provideGameDiscoveryLocalDataSourceProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectLocalGenreDataSource(instance, (GenreLocalDataSource) singletonCImpl.provideGenreLocalDataSourceProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectLocalPlaylistDataSource(instance, (PlaylistLocalDataSource) singletonCImpl.playlistLocalDataSourceProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectSettingsDao(instance, (SettingsDao) singletonCImpl.provideSettingsDaoProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectProfileDao(instance, (ProfileDao) singletonCImpl.provideProfileDaoProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectOverlayHud(instance, (IOverlayHud) singletonCImpl.provideOverlayHudProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectNeuronSettingsRepository(instance, (INeuronSettingsRepository) singletonCImpl.provideNeuronSettingsRepositoryProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectNeuronStreamSettingsRepository(instance, (INeuronStreamSettingRepository) singletonCImpl.provideNeuronStreamSettingsRepositoryProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectDeviceManager(instance, (IDeviceManager) singletonCImpl.provideRazerDeviceManagerProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectInterhapticsEncoder(instance, (InterhapticsEncoder) singletonCImpl.provideRzInterHapticEncoderProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectCloudMessagingManager(instance, (ICloudMessagingManager) singletonCImpl.providesFirebaseMessagingManagerProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectBigDataManager(instance, (IBigDataManager) singletonCImpl.provideBigDataManagerProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectNeuronContentProvider(instance, (INeuronContentProvider) singletonCImpl.provideSharedContentConsumerProvider.get());
      DeveloperOptionsActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * The superclass IO dispatcher first, then a fresh feedback text sender and the ID manager.
     */
    private FeedbackActivity injectFeedbackActivity2(FeedbackActivity instance) {
      SubmitTextActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      FeedbackActivity_MembersInjector.injectTextSender(instance, singletonCImpl.feedbackTextSenderTextSender());
      FeedbackActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    /**
     * The controller manager only, like the firmware update screen below.
     */
    private FirmwareChangeLogActivity injectFirmwareChangeLogActivity2(
        FirmwareChangeLogActivity instance) {
      FirmwareChangeLogActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private FirmwareUpdateActivity injectFirmwareUpdateActivity2(FirmwareUpdateActivity instance) {
      FirmwareUpdateActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Eight members, including the device-resources repository, audio haptics and the custom-tabs
     * helper.
     */
    private LandingActivity injectLandingActivity2(LandingActivity instance) {
      LandingActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      LandingActivity_MembersInjector.injectRepository(instance, (RemoteDeviceResourcesRepository) singletonCImpl.remoteDeviceResourcesRepositoryProvider.get());
      LandingActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      LandingActivity_MembersInjector.injectEstherDeviceConnectionHelper(instance, (EstherDeviceConnectionHelper) singletonCImpl.provideEstherDeviceConnectionHelperProvider.get());
      LandingActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      LandingActivity_MembersInjector.injectAndroidDeviceManager(instance, (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get());
      LandingActivity_MembersInjector.injectAudioHapticsManager(instance, (IAudioHapticsManager) singletonCImpl.provideHapticAudioManagerProvider.get());
      LandingActivity_MembersInjector.injectXboxCustomTabs(instance, (XboxCustomTabs) singletonCImpl.xboxCustomTabsProvider.get());
      return instance;
    }

    /**
     * Same two members as the older about screen.
     */
    private M3AboutActivity injectM3AboutActivity2(M3AboutActivity instance) {
      M3AboutActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      M3AboutActivity_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
      return instance;
    }

    /**
     * Only the M3WebViewActivity injector is used, so the controller manager here is a member
     * inherited from that superclass.
     */
    private M3ArticleActivity injectM3ArticleActivity2(M3ArticleActivity instance) {
      M3WebViewActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * The controller manager only.
     */
    private M3ColorPickerActivity injectM3ColorPickerActivity2(M3ColorPickerActivity instance) {
      M3ColorPickerActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private M3FirmwareChangeLogActivity injectM3FirmwareChangeLogActivity2(
        M3FirmwareChangeLogActivity instance) {
      M3FirmwareChangeLogActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private M3FirmwareUpdateActivity injectM3FirmwareUpdateActivity2(
        M3FirmwareUpdateActivity instance) {
      M3FirmwareUpdateActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Package launch, controller and input mode managers plus the global scope.
     */
    private M3ManageGamesActivity injectM3ManageGamesActivity2(M3ManageGamesActivity instance) {
      M3ManageGamesActivity_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      M3ManageGamesActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      M3ManageGamesActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      M3ManageGamesActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * Only the game launcher (id 49).
     */
    private M3MoreGamesActivity injectM3MoreGamesActivity2(M3MoreGamesActivity instance) {
      M3MoreGamesActivity_MembersInjector.injectXboxGameLauncher(instance, (IXboxGameLauncher) singletonCImpl.provideXboxGameLauncherProvider.get());
      return instance;
    }

    /**
     * Six members, including both the IO and main dispatchers and the error handler.
     */
    private M3OobeActivity injectM3OobeActivity2(M3OobeActivity instance) {
      M3OobeActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      M3OobeActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      M3OobeActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      M3OobeActivity_MembersInjector.injectMainDispatcher(instance, CoroutinesScopesModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      M3OobeActivity_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      M3OobeActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Media manager, ID manager, package launch and controller managers.
     */
    private M3PcMoreGamesActivity injectM3PcMoreGamesActivity2(M3PcMoreGamesActivity instance) {
      M3PcMoreGamesActivity_MembersInjector.injectNeuronMediaManager(instance, (INeuronMediaManager) singletonCImpl.provideNeuronMediaManagerProvider.get());
      M3PcMoreGamesActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      M3PcMoreGamesActivity_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      M3PcMoreGamesActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * The web-view superclass member first, then the ID manager, analytics and the IO dispatcher.
     */
    private M3RazerViewProfileActivity injectM3RazerViewProfileActivity2(
        M3RazerViewProfileActivity instance) {
      M3WebViewActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      M3RazerViewProfileActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      M3RazerViewProfileActivity_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3RazerViewProfileActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Only the ID manager.
     */
    private M3SettingsActivity injectM3SettingsActivity2(M3SettingsActivity instance) {
      M3SettingsActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    /**
     * Global scope, IO dispatcher and controller manager.
     */
    private M3ThumbStickSettingsActivity injectM3ThumbStickSettingsActivity2(
        M3ThumbStickSettingsActivity instance) {
      M3ThumbStickSettingsActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      M3ThumbStickSettingsActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      M3ThumbStickSettingsActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * The controller manager only.
     */
    private M3TriggerOptionsActivity injectM3TriggerOptionsActivity2(
        M3TriggerOptionsActivity instance) {
      M3TriggerOptionsActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * The controller manager, the same member the two subclasses above set through this injector.
     */
    private M3WebViewActivity injectM3WebViewActivity2(M3WebViewActivity instance) {
      M3WebViewActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Same four members as the M3 manage-games screen.
     */
    private ManageGamesActivity injectManageGamesActivity2(ManageGamesActivity instance) {
      ManageGamesActivity_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      ManageGamesActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      ManageGamesActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      ManageGamesActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * Only the game launcher.
     */
    private MoreGamesActivity injectMoreGamesActivity2(MoreGamesActivity instance) {
      MoreGamesActivity_MembersInjector.injectXboxGameLauncher(instance, (IXboxGameLauncher) singletonCImpl.provideXboxGameLauncherProvider.get());
      return instance;
    }

    /**
     * The controller manager only.
     */
    private MultiPermissionsActivity injectMultiPermissionsActivity2(
        MultiPermissionsActivity instance) {
      MultiPermissionsActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Same six members as the M3 OOBE screen.
     */
    private OobeActivity injectOobeActivity2(OobeActivity instance) {
      OobeActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      OobeActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      OobeActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      OobeActivity_MembersInjector.injectMainDispatcher(instance, CoroutinesScopesModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      OobeActivity_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      OobeActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Same four members as the M3 PC games screen.
     */
    private PcMoreGamesActivity injectPcMoreGamesActivity2(PcMoreGamesActivity instance) {
      PcMoreGamesActivity_MembersInjector.injectNeuronMediaManager(instance, (INeuronMediaManager) singletonCImpl.provideNeuronMediaManagerProvider.get());
      PcMoreGamesActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      PcMoreGamesActivity_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      PcMoreGamesActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * The controller manager only.
     */
    private PermissionActivity injectPermissionActivity2(PermissionActivity instance) {
      PermissionActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * ID manager and analytics.
     */
    private RazerIdGuestItemsActivity injectRazerIdGuestItemsActivity2(
        RazerIdGuestItemsActivity instance) {
      RazerIdGuestItemsActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      RazerIdGuestItemsActivity_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * ID manager, analytics and the IO dispatcher.
     */
    private RazerIdLoggedInItemsActivity injectRazerIdLoggedInItemsActivity2(
        RazerIdLoggedInItemsActivity instance) {
      RazerIdLoggedInItemsActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      RazerIdLoggedInItemsActivity_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      RazerIdLoggedInItemsActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * The controller manager only.
     */
    private KeyMappingActivity injectKeyMappingActivity2(KeyMappingActivity instance) {
      KeyMappingActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * The controller manager only.
     */
    private RecoveryActivity injectRecoveryActivity2(RecoveryActivity instance) {
      RecoveryActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Error handler and controller manager.
     */
    private RequestUsbDevicePermissionActivity injectRequestUsbDevicePermissionActivity2(
        RequestUsbDevicePermissionActivity instance) {
      RequestUsbDevicePermissionActivity_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      RequestUsbDevicePermissionActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Global scope, controller manager and haptics manager (id 43).
     */
    private RumbleCommandTestActivity injectRumbleCommandTestActivity2(
        RumbleCommandTestActivity instance) {
      RumbleCommandTestActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      RumbleCommandTestActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      RumbleCommandTestActivity_MembersInjector.injectHapticsManager(instance, (IHapticsManager) singletonCImpl.provideVibrationManagerProvider.get());
      return instance;
    }

    /**
     * Five members: the connection helper, controller, input mode and device managers, and the
     * global scope.
     */
    private SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
      SettingsActivity_MembersInjector.injectConnectionHelper(instance, (EstherDeviceConnectionHelper) singletonCImpl.provideEstherDeviceConnectionHelperProvider.get());
      SettingsActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      SettingsActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      SettingsActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      SettingsActivity_MembersInjector.injectDeviceManager(instance, (IDeviceManager) singletonCImpl.provideRazerDeviceManagerProvider.get());
      return instance;
    }

    /**
     * IO dispatcher, global scope, input mode manager and package launch manager.
     */
    private StartNeuronActivity injectStartNeuronActivity2(StartNeuronActivity instance) {
      StartNeuronActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      StartNeuronActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      StartNeuronActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      StartNeuronActivity_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      return instance;
    }

    /**
     * The controller manager only.
     */
    private TriggersRangeAdjustmentActivity injectTriggersRangeAdjustmentActivity2(
        TriggersRangeAdjustmentActivity instance) {
      TriggersRangeAdjustmentActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // A new builder per fragment, tied to this activity's component, its retained component and
      // the root.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Rebuilds the key set on every call and pairs it with a new view model component builder.
      // The factory uses the keys to tell which classes that builder can create.
      Map<Class<?>, Boolean> viewModelKeys = getViewModelKeys();
      ViewModelCBuilder builder = new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, builder);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder on each call, linked to the root and to this activity's retained component.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // 35 matches the number of put calls below. When you add or remove a view-model key, update
      // the expected size on the next line.
      MapBuilder<String, Boolean> keysBuilder = MapBuilder.newMapBuilder(35);
      // Entries are sorted by view-model simple name, from ButtonRemapping through TriggerOptions.
      // Insert new keys at their sorted position so the list can be checked against the count of
      // 35.
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_ButtonRemappingViewModel, ButtonRemappingViewModel_HiltModules.KeyModule.provide());
      // Every value comes from that view model's KeyModule rather than being fixed in this method.
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_chroma_ChromaConfigViewModel, ChromaConfigViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_chroma_ColorPickerViewModel, ColorPickerViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_computers_ComputersViewModel, ComputersViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_ControllerOptionsViewModel, ControllerOptionsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_devsettings_DevNeuronSettingsViewModel, DevNeuronSettingsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_FirmwareUpdateViewModel, FirmwareUpdateViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_detail_GameDetailViewModel, GameDetailViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_gameoptions_GameOptionsViewModel, GameOptionsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_screenshot_GameScreenShotViewModel, GameScreenShotViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_landing_LandingViewModel, LandingViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_appearance_M3AppearanceViewModel, M3AppearanceViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_controller_items_M3ControllerItemsViewModel, M3ControllerItemsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_submit_texts_M3CustomerSupportViewModel, M3CustomerSupportViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_submit_texts_M3FeedbackViewModel, M3FeedbackViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_haptics_option_M3HapticOptionViewModel, M3HapticOptionViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_launcher_M3LauncherViewModel, M3LauncherViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_streamingoptions_M3RemotePlayViewModel, M3RemotePlayViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_M3SettingsViewModel, M3SettingsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_no_controller_M3NoControllerViewModel, M3NoControllerViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_no_controller_M3UnconnectedControllerSettingsViewModel, M3UnconnectedControllerSettingsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_landing_managegames_ManageGamesViewModel, ManageGamesViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_manualpairing_ManualPairingViewModel, ManualPairingViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_moregame_MoreGamesViewModel, MoreGamesViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_permissions_MultiPermissionsViewModel, MultiPermissionsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_neuron_installer_NeuronInstallerViewModel, NeuronInstallerViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_oobe_OobeViewModel, OobeViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_pcmoregame_PcMoreGamesViewModel, PcMoreGamesViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_recovery_RecoveryViewModel, RecoveryViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_neuron_startneuron_StartNeuronViewModel, StartNeuronViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_streamingoptions_StreamingOptionsViewModel, StreamingOptionsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_ui_landing_StreamingStateViewModel, StreamingStateViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_StreamingViewModel, StreamingViewModel_HiltModules.KeyModule.provide());
      keysBuilder.put(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_TriggerOptionsViewModel, TriggerOptionsViewModel_HiltModules.KeyModule.provide());
      // Keys come from ActivityCImpl's own LazyClassKeyProvider strings, wrapped next so callers
      // can query by Class.
      Map<String, Boolean> keys = keysBuilder.build();
      return LazyClassKeyMap.of(keys);
    }

    @Override
    public void injectAboutActivity(AboutActivity aboutActivity) {
      // Each public inject method forwards to its private helper, and the helpers set members in
      // the order written, superclass injectors first.
      injectAboutActivity2(aboutActivity);
    }

    @Override
    public void injectArticleActivity(ArticleActivity articleActivity) {
      injectArticleActivity2(articleActivity);
    }

    @Override
    public void injectBleCommandTestActivity(BleCommandTestActivity bleCommandTestActivity) {
      injectBleCommandTestActivity2(bleCommandTestActivity);
    }

    @Override
    public void injectCapturesActivity(CapturesActivity capturesActivity) {
      injectCapturesActivity2(capturesActivity);
    }

    @Override
    public void injectColorPickerActivity(ColorPickerActivity colorPickerActivity) {
      injectColorPickerActivity2(colorPickerActivity);
    }

    @Override
    public void injectCustomerSupportActivity(CustomerSupportActivity customerSupportActivity) {
      injectCustomerSupportActivity2(customerSupportActivity);
    }

    @Override
    public void injectDeadZoneActivity(DeadZoneActivity deadZoneActivity) {
      injectDeadZoneActivity2(deadZoneActivity);
    }

    /**
     * Empty body: calling this leaves the activity untouched.
     */
    @Override
    public void injectScreenMediaProjection_MediaProjectionActivity(
        ScreenMediaProjection.MediaProjectionActivity activity) {
    }

    /**
     * Also empty: this activity receives nothing from the component.
     */
    @Override
    public void injectHapticsMediaProjection_MediaProjectionActivity(
        HapticsMediaProjection.MediaProjectionActivity activity) {
    }

    /**
     * Empty bodies from here through the dev settings activity; these activity types receive no
     * members here.
     */
    @Override
    public void injectM3GameDetailActivity(M3GameDetailActivity m3GameDetailActivity) {
    }

    @Override
    public void injectM3CustomerSupportActivity(M3CustomerSupportActivity m3CustomerSupportActivity) {
    }

    @Override
    public void injectM3NeuronInstallerActivity(M3NeuronInstallerActivity m3NeuronInstallerActivity) {
    }

    @Override
    public void injectNeuronInstallerActivity(NeuronInstallerActivity neuronInstallerActivity) {
    }

    @Override
    public void injectGameDetailActivity1(GameDetailActivity1 gameDetailActivity1) {
    }

    @Override
    public void injectM3FeedbackActivity(M3FeedbackActivity m3FeedbackActivity) {
    }

    @Override
    public void injectM3ManualPairingActivity(M3ManualPairingActivity m3ManualPairingActivity) {
    }

    @Override
    public void injectManualPairingActivity(ManualPairingActivity manualPairingActivity) {
    }

    @Override
    public void injectGameDetailActivity(GameDetailActivity gameDetailActivity) {
    }

    @Override
    public void injectGameScreenshotActivity(GameScreenshotActivity gameScreenshotActivity) {
    }

    @Override
    public void injectDevNeuronSettingsActivity(
        DevNeuronSettingsActivity devNeuronSettingsActivity) {
    }

    /**
     * From here on, each override forwards to the matching private helper above.
     */
    @Override
    public void injectDeveloperOptionsActivity(DeveloperOptionsActivity developerOptionsActivity) {
      injectDeveloperOptionsActivity2(developerOptionsActivity);
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
      injectSettingsActivity2(settingsActivity);
    }

    @Override
    public void injectFirmwareUpdateActivity(FirmwareUpdateActivity firmwareUpdateActivity) {
      injectFirmwareUpdateActivity2(firmwareUpdateActivity);
    }

    @Override
    public void injectM3ArticleActivity(M3ArticleActivity m3ArticleActivity) {
      injectM3ArticleActivity2(m3ArticleActivity);
    }

    @Override
    public void injectM3FirmwareChangeLogActivity(
        M3FirmwareChangeLogActivity m3FirmwareChangeLogActivity) {
      injectM3FirmwareChangeLogActivity2(m3FirmwareChangeLogActivity);
    }

    @Override
    public void injectM3FirmwareUpdateActivity(M3FirmwareUpdateActivity m3FirmwareUpdateActivity) {
      injectM3FirmwareUpdateActivity2(m3FirmwareUpdateActivity);
    }

    @Override
    public void injectM3WebViewActivity(M3WebViewActivity m3WebViewActivity) {
      injectM3WebViewActivity2(m3WebViewActivity);
    }

    @Override
    public void injectM3SettingsActivity(M3SettingsActivity m3SettingsActivity) {
      injectM3SettingsActivity2(m3SettingsActivity);
    }

    @Override
    public void injectFirmwareChangeLogActivity(
        FirmwareChangeLogActivity firmwareChangeLogActivity) {
      injectFirmwareChangeLogActivity2(firmwareChangeLogActivity);
    }

    @Override
    public void injectPermissionActivity(PermissionActivity permissionActivity) {
      injectPermissionActivity2(permissionActivity);
    }

    @Override
    public void injectMultiPermissionsActivity(MultiPermissionsActivity multiPermissionsActivity) {
      injectMultiPermissionsActivity2(multiPermissionsActivity);
    }

    @Override
    public void injectFeedbackActivity(FeedbackActivity feedbackActivity) {
      injectFeedbackActivity2(feedbackActivity);
    }

    @Override
    public void injectStartNeuronActivity(StartNeuronActivity startNeuronActivity) {
      injectStartNeuronActivity2(startNeuronActivity);
    }

    @Override
    public void injectM3RazerViewProfileActivity(
        M3RazerViewProfileActivity m3RazerViewProfileActivity) {
      injectM3RazerViewProfileActivity2(m3RazerViewProfileActivity);
    }

    @Override
    public void injectRumbleCommandTestActivity(RumbleCommandTestActivity rumbleCommandTestActivity) {
      injectRumbleCommandTestActivity2(rumbleCommandTestActivity);
    }

    @Override
    public void injectM3OobeActivity(M3OobeActivity m3OobeActivity) {
      injectM3OobeActivity2(m3OobeActivity);
    }

    @Override
    public void injectMoreGamesActivity(MoreGamesActivity moreGamesActivity) {
      injectMoreGamesActivity2(moreGamesActivity);
    }

    @Override
    public void injectPcMoreGamesActivity(PcMoreGamesActivity pcMoreGamesActivity) {
      injectPcMoreGamesActivity2(pcMoreGamesActivity);
    }

    @Override
    public void injectM3PcMoreGamesActivity(M3PcMoreGamesActivity m3PcMoreGamesActivity) {
      injectM3PcMoreGamesActivity2(m3PcMoreGamesActivity);
    }

    @Override
    public void injectTriggersRangeAdjustmentActivity(
        TriggersRangeAdjustmentActivity triggersRangeAdjustmentActivity) {
      injectTriggersRangeAdjustmentActivity2(triggersRangeAdjustmentActivity);
    }

    @Override
    public void injectM3ColorPickerActivity(M3ColorPickerActivity m3ColorPickerActivity) {
      injectM3ColorPickerActivity2(m3ColorPickerActivity);
    }

    @Override
    public void injectKeyMappingActivity(KeyMappingActivity keyMappingActivity) {
      injectKeyMappingActivity2(keyMappingActivity);
    }

    @Override
    public void injectRecoveryActivity(RecoveryActivity recoveryActivity) {
      injectRecoveryActivity2(recoveryActivity);
    }

    @Override
    public void injectM3AboutActivity(M3AboutActivity m3AboutActivity) {
      injectM3AboutActivity2(m3AboutActivity);
    }

    @Override
    public void injectM3ThumbStickSettingsActivity(
        M3ThumbStickSettingsActivity m3ThumbStickSettingsActivity) {
      injectM3ThumbStickSettingsActivity2(m3ThumbStickSettingsActivity);
    }

    @Override
    public void injectRequestUsbDevicePermissionActivity(
        RequestUsbDevicePermissionActivity requestUsbDevicePermissionActivity) {
      injectRequestUsbDevicePermissionActivity2(requestUsbDevicePermissionActivity);
    }

    @Override
    public void injectM3ManageGamesActivity(M3ManageGamesActivity m3ManageGamesActivity) {
      injectM3ManageGamesActivity2(m3ManageGamesActivity);
    }

    @Override
    public void injectOobeActivity(OobeActivity oobeActivity) {
      injectOobeActivity2(oobeActivity);
    }

    @Override
    public void injectDeeplinkActivity(DeeplinkActivity deeplinkActivity) {
      injectDeeplinkActivity2(deeplinkActivity);
    }

    @Override
    public void injectRazerIdGuestItemsActivity(
        RazerIdGuestItemsActivity razerIdGuestItemsActivity) {
      injectRazerIdGuestItemsActivity2(razerIdGuestItemsActivity);
    }

    @Override
    public void injectRazerIdLoggedInItemsActivity(
        RazerIdLoggedInItemsActivity razerIdLoggedInItemsActivity) {
      injectRazerIdLoggedInItemsActivity2(razerIdLoggedInItemsActivity);
    }

    @Override
    public void injectM3MoreGamesActivity(M3MoreGamesActivity m3MoreGamesActivity) {
      injectM3MoreGamesActivity2(m3MoreGamesActivity);
    }

    @Override
    public void injectManageGamesActivity(ManageGamesActivity manageGamesActivity) {
      injectManageGamesActivity2(manageGamesActivity);
    }

    @Override
    public void injectLandingActivity(LandingActivity landingActivity) {
      injectLandingActivity2(landingActivity);
    }

    @Override
    public void injectM3TriggerOptionsActivity(
        M3TriggerOptionsActivity m3TriggerOptionsActivity) {
      injectM3TriggerOptionsActivity2(m3TriggerOptionsActivity);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // A new builder on each call for views attached to this activity.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Second copy of the class-name keys, used by getViewModelKeys. Its strings must stay
     * identical to ViewModelCImpl's copy, field by field.
     */
    public static final class LazyClassKeyProvider {
      /**
       * The field name is the class name with every dot turned into an underscore, so
       * "com.daltanor.bianca.ui.neuron.startneuron.StartNeuronViewModel" becomes
       * com_daltanor_bianca_ui_neuron_startneuron_StartNeuronViewModel. The string must match the
       * class's real package and name exactly. After a move or rename, an unchanged value no
       * longer names that class, and nothing here fails to compile.
       */
      static String com_daltanor_bianca_ui_neuron_startneuron_StartNeuronViewModel = "com.daltanor.bianca.ui.neuron.startneuron.StartNeuronViewModel";

      static String com_daltanor_bianca_ui_landing_LandingViewModel = "com.daltanor.bianca.ui.landing.LandingViewModel";

      static String com_daltanor_bianca_viewmodel_ButtonRemappingViewModel = "com.daltanor.bianca.viewmodel.ButtonRemappingViewModel";

      static String com_daltanor_bianca_ui_detail_GameDetailViewModel = "com.daltanor.bianca.ui.detail.GameDetailViewModel";

      static String com_daltanor_bianca_ui_screenshot_GameScreenShotViewModel = "com.daltanor.bianca.ui.screenshot.GameScreenShotViewModel";

      static String com_daltanor_bianca_ui_settings_neuron_devsettings_DevNeuronSettingsViewModel = "com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsViewModel";

      static String com_daltanor_bianca_m3_settings_M3SettingsViewModel = "com.daltanor.bianca.m3.settings.M3SettingsViewModel";

      static String com_daltanor_bianca_ui_permissions_MultiPermissionsViewModel = "com.daltanor.bianca.ui.permissions.MultiPermissionsViewModel";

      static String com_daltanor_bianca_ui_settings_chroma_ChromaConfigViewModel = "com.daltanor.bianca.ui.settings.chroma.ChromaConfigViewModel";

      static String com_daltanor_bianca_viewmodel_ControllerOptionsViewModel = "com.daltanor.bianca.viewmodel.ControllerOptionsViewModel";

      static String com_daltanor_bianca_ui_landing_managegames_ManageGamesViewModel = "com.daltanor.bianca.ui.landing.managegames.ManageGamesViewModel";

      static String com_daltanor_bianca_ui_neuron_installer_NeuronInstallerViewModel = "com.daltanor.bianca.ui.neuron.installer.NeuronInstallerViewModel";

      static String com_daltanor_bianca_ui_settings_chroma_ColorPickerViewModel = "com.daltanor.bianca.ui.settings.chroma.ColorPickerViewModel";

      static String com_daltanor_bianca_ui_pcmoregame_PcMoreGamesViewModel = "com.daltanor.bianca.ui.pcmoregame.PcMoreGamesViewModel";

      static String com_daltanor_bianca_ui_oobe_OobeViewModel = "com.daltanor.bianca.ui.oobe.OobeViewModel";

      static String com_daltanor_bianca_ui_recovery_RecoveryViewModel = "com.daltanor.bianca.ui.recovery.RecoveryViewModel";

      static String com_daltanor_bianca_m3_settings_launcher_M3LauncherViewModel = "com.daltanor.bianca.m3.settings.launcher.M3LauncherViewModel";

      static String com_daltanor_bianca_m3_settings_no_controller_M3NoControllerViewModel = "com.daltanor.bianca.m3.settings.no_controller.M3NoControllerViewModel";

      static String com_daltanor_bianca_m3_settings_no_controller_M3UnconnectedControllerSettingsViewModel = "com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsViewModel";

      static String com_daltanor_bianca_ui_settings_neuron_computers_ComputersViewModel = "com.daltanor.bianca.ui.settings.neuron.computers.ComputersViewModel";

      static String com_daltanor_bianca_m3_settings_appearance_M3AppearanceViewModel = "com.daltanor.bianca.m3.settings.appearance.M3AppearanceViewModel";

      static String com_daltanor_bianca_ui_landing_StreamingStateViewModel = "com.daltanor.bianca.ui.landing.StreamingStateViewModel";

      static String com_daltanor_bianca_viewmodel_StreamingViewModel = "com.daltanor.bianca.viewmodel.StreamingViewModel";

      static String com_daltanor_bianca_viewmodel_FirmwareUpdateViewModel = "com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel";

      static String com_daltanor_bianca_m3_settings_controller_items_M3ControllerItemsViewModel = "com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsViewModel";

      static String com_daltanor_bianca_m3_settings_haptics_option_M3HapticOptionViewModel = "com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionViewModel";

      static String com_daltanor_bianca_ui_gameoptions_GameOptionsViewModel = "com.daltanor.bianca.ui.gameoptions.GameOptionsViewModel";

      static String com_daltanor_bianca_ui_settings_neuron_manualpairing_ManualPairingViewModel = "com.daltanor.bianca.ui.settings.neuron.manualpairing.ManualPairingViewModel";

      static String com_daltanor_bianca_viewmodel_TriggerOptionsViewModel = "com.daltanor.bianca.viewmodel.TriggerOptionsViewModel";

      static String com_daltanor_bianca_ui_moregame_MoreGamesViewModel = "com.daltanor.bianca.ui.moregame.MoreGamesViewModel";

      static String com_daltanor_bianca_ui_settings_SettingsViewModel = "com.daltanor.bianca.ui.settings.SettingsViewModel";

      static String com_daltanor_bianca_ui_settings_neuron_streamingoptions_StreamingOptionsViewModel = "com.daltanor.bianca.ui.settings.neuron.streamingoptions.StreamingOptionsViewModel";

      static String com_daltanor_bianca_m3_settings_submit_texts_M3CustomerSupportViewModel = "com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportViewModel";

      static String com_daltanor_bianca_ui_settings_neuron_streamingoptions_M3RemotePlayViewModel = "com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayViewModel";

      static String com_daltanor_bianca_m3_settings_submit_texts_M3FeedbackViewModel = "com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackViewModel";

      StartNeuronViewModel com_daltanor_bianca_ui_neuron_startneuron_StartNeuronViewModel2;

      LandingViewModel com_daltanor_bianca_ui_landing_LandingViewModel2;

      GameDetailViewModel com_daltanor_bianca_ui_detail_GameDetailViewModel2;

      GameScreenShotViewModel com_daltanor_bianca_ui_screenshot_GameScreenShotViewModel2;

      DevNeuronSettingsViewModel com_daltanor_bianca_ui_settings_neuron_devsettings_DevNeuronSettingsViewModel2;

      M3SettingsViewModel com_daltanor_bianca_m3_settings_M3SettingsViewModel2;

      MultiPermissionsViewModel com_daltanor_bianca_ui_permissions_MultiPermissionsViewModel2;

      ChromaConfigViewModel com_daltanor_bianca_ui_settings_chroma_ChromaConfigViewModel2;

      ControllerOptionsViewModel com_daltanor_bianca_viewmodel_ControllerOptionsViewModel2;

      ManageGamesViewModel com_daltanor_bianca_ui_landing_managegames_ManageGamesViewModel2;

      NeuronInstallerViewModel com_daltanor_bianca_ui_neuron_installer_NeuronInstallerViewModel2;

      ColorPickerViewModel com_daltanor_bianca_ui_settings_chroma_ColorPickerViewModel2;

      PcMoreGamesViewModel com_daltanor_bianca_ui_pcmoregame_PcMoreGamesViewModel2;

      OobeViewModel com_daltanor_bianca_ui_oobe_OobeViewModel2;

      RecoveryViewModel com_daltanor_bianca_ui_recovery_RecoveryViewModel2;

      M3LauncherViewModel com_daltanor_bianca_m3_settings_launcher_M3LauncherViewModel2;

      M3NoControllerViewModel com_daltanor_bianca_m3_settings_no_controller_M3NoControllerViewModel2;

      M3UnconnectedControllerSettingsViewModel com_daltanor_bianca_m3_settings_no_controller_M3UnconnectedControllerSettingsViewModel2;

      ComputersViewModel com_daltanor_bianca_ui_settings_neuron_computers_ComputersViewModel2;

      M3AppearanceViewModel com_daltanor_bianca_m3_settings_appearance_M3AppearanceViewModel2;

      StreamingStateViewModel com_daltanor_bianca_ui_landing_StreamingStateViewModel2;

      StreamingViewModel com_daltanor_bianca_viewmodel_StreamingViewModel2;

      FirmwareUpdateViewModel com_daltanor_bianca_viewmodel_FirmwareUpdateViewModel2;

      M3ControllerItemsViewModel com_daltanor_bianca_m3_settings_controller_items_M3ControllerItemsViewModel2;

      M3HapticOptionViewModel com_daltanor_bianca_m3_settings_haptics_option_M3HapticOptionViewModel2;

      GameOptionsViewModel com_daltanor_bianca_ui_gameoptions_GameOptionsViewModel2;

      ManualPairingViewModel com_daltanor_bianca_ui_settings_neuron_manualpairing_ManualPairingViewModel2;

      TriggerOptionsViewModel com_daltanor_bianca_viewmodel_TriggerOptionsViewModel2;

      ButtonRemappingViewModel com_daltanor_bianca_viewmodel_ButtonRemappingViewModel2;

      MoreGamesViewModel com_daltanor_bianca_ui_moregame_MoreGamesViewModel2;

      SettingsViewModel com_daltanor_bianca_ui_settings_SettingsViewModel2;

      StreamingOptionsViewModel com_daltanor_bianca_ui_settings_neuron_streamingoptions_StreamingOptionsViewModel2;

      M3CustomerSupportViewModel com_daltanor_bianca_m3_settings_submit_texts_M3CustomerSupportViewModel2;

      M3RemotePlayViewModel com_daltanor_bianca_ui_settings_neuron_streamingoptions_M3RemotePlayViewModel2;

      M3FeedbackViewModel com_daltanor_bianca_m3_settings_submit_texts_M3FeedbackViewModel2;

      /**
       * Never instantiated; only the static strings are read.
       */
      private LazyClassKeyProvider() {
      }
    }
  }

  /**
   * Component for a plain view. It keeps links to the root, retained and activity components and
   * offers no inject methods.
   */
  public static final class ViewCImpl extends BiancaApplication_HiltComponents.ViewC {
    private final ViewCImpl viewCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Per-fragment component. It injects fragment members from root bindings, shares the activity's
   * view model factory, and builds view-with-fragment components.
   */
  public static final class FragmentCImpl extends BiancaApplication_HiltComponents.FragmentC {

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;
    /**
     * Self-reference passed to view-with-fragment builders.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Every fragment helper calls BaseFragment_MembersInjector first, so the shared base class's
     * analytics member is set before the fragment's own members.
     */
    private ComputersFragment injectComputersFragment2(ComputersFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      ComputersFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * The same two members as the older computers fragment.
     */
    private M3ComputersFragment injectM3ComputersFragment2(M3ComputersFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3ComputersFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * Base analytics, then global scope and controller manager.
     */
    private ControllerOptionsFragment injectControllerOptionsFragment2(
        ControllerOptionsFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      ControllerOptionsFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      ControllerOptionsFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Seven members, including audio haptics, package launch and the media projection helper.
     */
    private LandingFloatingHeader injectLandingFloatingHeader2(LandingFloatingHeader instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      LandingFloatingHeader_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
      LandingFloatingHeader_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      LandingFloatingHeader_MembersInjector.injectAudioHapticsManager(instance, (IAudioHapticsManager) singletonCImpl.provideHapticAudioManagerProvider.get());
      LandingFloatingHeader_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      LandingFloatingHeader_MembersInjector.injectMediaProjectionHelper(instance, (IMediaProjectionHelper) singletonCImpl.provideMediaProjectionHelperProvider.get());
      LandingFloatingHeader_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * Base analytics, the error handler and the ID manager.
     */
    private M3OobeFragment injectM3OobeFragment2(M3OobeFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3OobeFragment_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      M3OobeFragment_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics and the controller manager.
     */
    private FirmwareFragment injectFirmwareFragment2(FirmwareFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      FirmwareFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Six members, including the connection helper and both device managers it shares.
     */
    private HapticFragment injectHapticFragment2(HapticFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      HapticFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      HapticFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      HapticFragment_MembersInjector.injectEstherConnectionHelper(instance, (EstherDeviceConnectionHelper) singletonCImpl.provideEstherDeviceConnectionHelperProvider.get());
      HapticFragment_MembersInjector.injectDeviceManager(instance, (IDeviceManager) singletonCImpl.provideRazerDeviceManagerProvider.get());
      HapticFragment_MembersInjector.injectWirelessDeviceManager(instance, (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics and the controller manager.
     */
    private HelpSupportFragment injectHelpSupportFragment2(HelpSupportFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      HelpSupportFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics and the global scope.
     */
    private DevNeuronSettingsFragment injectDevNeuronSettingsFragment2(
        DevNeuronSettingsFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      DevNeuronSettingsFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * Eleven members, among them the overlay HUD, media manager and game launcher.
     */
    private LandingMainFragment injectLandingMainFragment2(LandingMainFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      LandingMainFragment_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      LandingMainFragment_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      LandingMainFragment_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      LandingMainFragment_MembersInjector.injectAndroidDeviceManager(instance, (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get());
      LandingMainFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      LandingMainFragment_MembersInjector.injectHapticsManager(instance, (IHapticsManager) singletonCImpl.provideVibrationManagerProvider.get());
      LandingMainFragment_MembersInjector.injectOverlayHud(instance, (IOverlayHud) singletonCImpl.provideOverlayHudProvider.get());
      LandingMainFragment_MembersInjector.injectNeuronMediaManager(instance, (INeuronMediaManager) singletonCImpl.provideNeuronMediaManagerProvider.get());
      LandingMainFragment_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      LandingMainFragment_MembersInjector.injectXboxGameLauncher(instance, (IXboxGameLauncher) singletonCImpl.provideXboxGameLauncherProvider.get());
      return instance;
    }

    /**
     * Base analytics and local config.
     */
    private LauncherFragment injectLauncherFragment2(LauncherFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      LauncherFragment_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
      return instance;
    }

    /**
     * Same eleven members as the older landing fragment.
     */
    private M3LandingMainFragment injectM3LandingMainFragment2(M3LandingMainFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3LandingMainFragment_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      M3LandingMainFragment_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      M3LandingMainFragment_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      M3LandingMainFragment_MembersInjector.injectAndroidDeviceManager(instance, (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get());
      M3LandingMainFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      M3LandingMainFragment_MembersInjector.injectHapticsManager(instance, (IHapticsManager) singletonCImpl.provideVibrationManagerProvider.get());
      M3LandingMainFragment_MembersInjector.injectOverlayHud(instance, (IOverlayHud) singletonCImpl.provideOverlayHudProvider.get());
      M3LandingMainFragment_MembersInjector.injectNeuronMediaManager(instance, (INeuronMediaManager) singletonCImpl.provideNeuronMediaManagerProvider.get());
      M3LandingMainFragment_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      M3LandingMainFragment_MembersInjector.injectXboxGameLauncher(instance, (IXboxGameLauncher) singletonCImpl.provideXboxGameLauncherProvider.get());
      return instance;
    }

    /**
     * Same seven members as the older floating header.
     */
    private M3LandingFloatingHeader injectM3LandingFloatingHeader2(M3LandingFloatingHeader instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3LandingFloatingHeader_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
      M3LandingFloatingHeader_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      M3LandingFloatingHeader_MembersInjector.injectAudioHapticsManager(instance, (IAudioHapticsManager) singletonCImpl.provideHapticAudioManagerProvider.get());
      M3LandingFloatingHeader_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      M3LandingFloatingHeader_MembersInjector.injectMediaProjectionHelper(instance, (IMediaProjectionHelper) singletonCImpl.provideMediaProjectionHelperProvider.get());
      M3LandingFloatingHeader_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * Base analytics, global scope and controller manager.
     */
    private M3ControllerOptionFragment injectM3ControllerOptionFragment2(
        M3ControllerOptionFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3ControllerOptionFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      M3ControllerOptionFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Only the base analytics member.
     */
    private M3MandatoryFirmwareFragment injectM3MandatoryFirmwareFragment2(
        M3MandatoryFirmwareFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Only the base analytics member.
     */
    private M3ChromaConfigFragment injectM3ChromaConfigFragment2(
        M3ChromaConfigFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Only the base analytics member.
     */
    private M3HapticOptionFragment injectM3HapticOptionFragment2(M3HapticOptionFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics and the controller manager.
     */
    private M3ControllerItemsFragment injectM3ControllerItemsFragment2(
        M3ControllerItemsFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3ControllerItemsFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics and the controller manager.
     */
    private M3HelpSupportFragment injectM3HelpSupportFragment2(M3HelpSupportFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3HelpSupportFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics and the controller manager.
     */
    private M3FirmwareFragment injectM3FirmwareFragment2(M3FirmwareFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3FirmwareFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics and the controller manager.
     */
    private M3FirmwareReleaseNoteListFragment injectM3FirmwareReleaseNoteListFragment2(
        M3FirmwareReleaseNoteListFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3FirmwareReleaseNoteListFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics and the controller manager.
     */
    private M3FirmwareReleaseNoteContentFragment injectM3FirmwareReleaseNoteContentFragment2(
        M3FirmwareReleaseNoteContentFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3FirmwareReleaseNoteContentFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Written with fully qualified injector names, which changes nothing about what is set: base
     * analytics, global scope, IO dispatcher and ID manager.
     */
    private M3RazerIdOptionsFragment injectM3RazerIdOptionsFragment2(M3RazerIdOptionsFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      com.daltanor.bianca.ui.settings.neuron.razerid.M3RazerIdOptionsFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      com.daltanor.bianca.ui.settings.neuron.razerid.M3RazerIdOptionsFragment_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      com.daltanor.bianca.ui.settings.neuron.razerid.M3RazerIdOptionsFragment_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics and the controller manager.
     */
    private M3UnconnectedControllerSettingsFragment injectM3UnconnectedControllerSettingsFragment2(M3UnconnectedControllerSettingsFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Only the base analytics member.
     */
    private M3NoControllerFragment injectM3NoControllerFragment2(M3NoControllerFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Only the base analytics member.
     */
    private MandatoryFirmwareFragment injectMandatoryFirmwareFragment2(MandatoryFirmwareFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics and the controller manager.
     */
    private NoControllerFragment injectNoControllerFragment2(NoControllerFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      com.daltanor.bianca.ui.settings.nocontroller.NoControllerFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics, the error handler and the ID manager.
     */
    private OobeFragment injectOobeFragment2(OobeFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      com.daltanor.bianca.ui.oobe.OobeFragment_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      com.daltanor.bianca.ui.oobe.OobeFragment_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics, global scope and ID manager.
     */
    private RazerIdOptionsFragment injectRazerIdOptionsFragment2(RazerIdOptionsFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      com.daltanor.bianca.ui.settings.neuron.razerid.RazerIdOptionsFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      com.daltanor.bianca.ui.settings.neuron.razerid.RazerIdOptionsFragment_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics, IO dispatcher and controller manager.
     */
    private ButtonRemappingFragment injectButtonRemappingFragment2(ButtonRemappingFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      ButtonRemappingFragment_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      ButtonRemappingFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Base analytics and the controller manager.
     */
    private ButtonRemappingV2Fragment injectButtonRemappingV2Fragment2(ButtonRemappingV2Fragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      ButtonRemappingV2Fragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Only the base analytics member.
     */
    private StreamFragment injectStreamFragment2(StreamFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Only the base analytics member.
     */
    private StreamingOptionsFragment injectStreamingOptionsFragment2(StreamingOptionsFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Empty body: this fragment receives nothing from the component.
     */
    @Override
    public void injectChromaConfigFragment(ChromaConfigFragment chromaConfigFragment) {
    }

    @Override
    public void injectComputersFragment(ComputersFragment computersFragment) {
      // The overrides from here on forward to the helpers above, apart from the empty ones.
      injectComputersFragment2(computersFragment);
    }

    @Override
    public void injectControllerOptionsFragment(ControllerOptionsFragment controllerOptionsFragment) {
      injectControllerOptionsFragment2(controllerOptionsFragment);
    }

    @Override
    public void injectDevNeuronSettingsFragment(DevNeuronSettingsFragment devNeuronSettingsFragment) {
      injectDevNeuronSettingsFragment2(devNeuronSettingsFragment);
    }

    @Override
    public void injectFirmwareFragment(FirmwareFragment firmwareFragment) {
      injectFirmwareFragment2(firmwareFragment);
    }

    @Override
    public void injectHapticFragment(HapticFragment hapticFragment) {
      injectHapticFragment2(hapticFragment);
    }

    @Override
    public void injectHelpSupportFragment(HelpSupportFragment helpSupportFragment) {
      injectHelpSupportFragment2(helpSupportFragment);
    }

    @Override
    public void injectLandingFloatingHeader(LandingFloatingHeader landingFloatingHeader) {
      injectLandingFloatingHeader2(landingFloatingHeader);
    }

    @Override
    public void injectLandingMainFragment(LandingMainFragment landingMainFragment) {
      injectLandingMainFragment2(landingMainFragment);
    }

    @Override
    public void injectLauncherFragment(LauncherFragment launcherFragment) {
      injectLauncherFragment2(launcherFragment);
    }

    @Override
    public void injectM3ChromaConfigFragment(M3ChromaConfigFragment m3ChromaConfigFragment) {
      injectM3ChromaConfigFragment2(m3ChromaConfigFragment);
    }

    @Override
    public void injectM3ComputersFragment(M3ComputersFragment m3ComputersFragment) {
      injectM3ComputersFragment2(m3ComputersFragment);
    }

    @Override
    public void injectM3ControllerItemsFragment(M3ControllerItemsFragment m3ControllerItemsFragment) {
      injectM3ControllerItemsFragment2(m3ControllerItemsFragment);
    }

    @Override
    public void injectM3ControllerOptionFragment(M3ControllerOptionFragment m3ControllerOptionFragment) {
      injectM3ControllerOptionFragment2(m3ControllerOptionFragment);
    }

    @Override
    public void injectM3FirmwareFragment(M3FirmwareFragment m3FirmwareFragment) {
      injectM3FirmwareFragment2(m3FirmwareFragment);
    }

    @Override
    public void injectM3FirmwareReleaseNoteContentFragment(M3FirmwareReleaseNoteContentFragment m3FirmwareReleaseNoteContentFragment) {
      injectM3FirmwareReleaseNoteContentFragment2(m3FirmwareReleaseNoteContentFragment);
    }

    @Override
    public void injectM3FirmwareReleaseNoteListFragment(M3FirmwareReleaseNoteListFragment m3FirmwareReleaseNoteListFragment) {
      injectM3FirmwareReleaseNoteListFragment2(m3FirmwareReleaseNoteListFragment);
    }

    /**
     * Empty body, like the chroma config fragment.
     */
    @Override
    public void injectM3GameOptionsFragment(M3GameOptionsFragment m3GameOptionsFragment) {
    }

    @Override
    public void injectM3HapticOptionFragment(M3HapticOptionFragment m3HapticOptionFragment) {
      injectM3HapticOptionFragment2(m3HapticOptionFragment);
    }

    @Override
    public void injectM3HelpSupportFragment(M3HelpSupportFragment m3HelpSupportFragment) {
      injectM3HelpSupportFragment2(m3HelpSupportFragment);
    }

    @Override
    public void injectM3LandingFloatingHeader(M3LandingFloatingHeader m3LandingFloatingHeader) {
      injectM3LandingFloatingHeader2(m3LandingFloatingHeader);
    }

    @Override
    public void injectM3LandingMainFragment(M3LandingMainFragment m3LandingMainFragment) {
      injectM3LandingMainFragment2(m3LandingMainFragment);
    }

    /**
     * Empty body.
     */
    @Override
    public void injectM3LauncherFragment(M3LauncherFragment m3LauncherFragment) {
    }

    @Override
    public void injectM3MandatoryFirmwareFragment(M3MandatoryFirmwareFragment m3MandatoryFirmwareFragment) {
      injectM3MandatoryFirmwareFragment2(m3MandatoryFirmwareFragment);
    }

    @Override
    public void injectM3OobeFragment(M3OobeFragment m3OobeFragment) {
      injectM3OobeFragment2(m3OobeFragment);
    }

    @Override
    public void injectM3RazerIdOptionsFragment(M3RazerIdOptionsFragment m3RazerIdOptionsFragment) {
      injectM3RazerIdOptionsFragment2(m3RazerIdOptionsFragment);
    }

    /**
     * Empty body.
     */
    @Override
    public void injectM3RemotePlayFragment(M3RemotePlayFragment m3RemotePlayFragment) {
    }

    /**
     * Empty body.
     */
    @Override
    public void injectM3StreamingFragment(M3StreamingFragment m3StreamingFragment) {
    }

    @Override
    public void injectM3NoControllerFragment(M3NoControllerFragment m3NoControllerFragment) {
      injectM3NoControllerFragment2(m3NoControllerFragment);
    }

    @Override
    public void injectM3UnconnectedControllerSettingsFragment(M3UnconnectedControllerSettingsFragment m3UnconnectedControllerSettingsFragment) {
      injectM3UnconnectedControllerSettingsFragment2(m3UnconnectedControllerSettingsFragment);
    }

    @Override
    public void injectMandatoryFirmwareFragment(MandatoryFirmwareFragment mandatoryFirmwareFragment) {
      injectMandatoryFirmwareFragment2(mandatoryFirmwareFragment);
    }

    @Override
    public void injectNoControllerFragment(NoControllerFragment noControllerFragment) {
      injectNoControllerFragment2(noControllerFragment);
    }

    @Override
    public void injectOobeFragment(OobeFragment oobeFragment) {
      injectOobeFragment2(oobeFragment);
    }

    @Override
    public void injectRazerIdOptionsFragment(RazerIdOptionsFragment razerIdOptionsFragment) {
      injectRazerIdOptionsFragment2(razerIdOptionsFragment);
    }

    @Override
    public void injectButtonRemappingFragment(ButtonRemappingFragment buttonRemappingFragment) {
      injectButtonRemappingFragment2(buttonRemappingFragment);
    }

    @Override
    public void injectButtonRemappingV2Fragment(ButtonRemappingV2Fragment buttonRemappingV2Fragment) {
      injectButtonRemappingV2Fragment2(buttonRemappingV2Fragment);
    }

    @Override
    public void injectStreamFragment(StreamFragment streamFragment) {
      injectStreamFragment2(streamFragment);
    }

    @Override
    public void injectStreamingOptionsFragment(StreamingOptionsFragment streamingOptionsFragment) {
      injectStreamingOptionsFragment2(streamingOptionsFragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory, so a fragment and its activity resolve view models
      // against the same key set and retained component.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder per call for views inside this fragment, carrying all four parent
      // components.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Builder for a view component under one activity; view() must be called with a non-null View
   * before build().
   */
  public static final class ViewCBuilder implements BiancaApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Null until view() is called; build() checks it.
     */
    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // A null View throws NullPointerException here, and a second call replaces the first view.
      this.view = Objects.requireNonNull(view);
      return this;
    }

    @Override
    public BiancaApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException naming View if view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Both setters must be called before build(). Each build makes a fresh ViewModelCImpl, so every
   * view model gets its own component and SavedStateHandle.
   */
  public static final class ViewModelCBuilder implements BiancaApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle throws NullPointerException at once.
      this.savedStateHandle = Objects.requireNonNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // A null lifecycle also throws NullPointerException at once.
      this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
      return this;
    }

    @Override
    public BiancaApplication_HiltComponents.ViewModelC build() {
      // Each missing requirement throws IllegalStateException naming its type, the handle being
      // checked first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builder for one activity's component; activity() must be set first.
   */
  public static final class ActivityCBuilder implements BiancaApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity throws NullPointerException here.
      this.activity = Objects.requireNonNull(activity);
      return this;
    }

    @Override
    public BiancaApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException naming Activity if never set.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builder for one service's component; service() must be set first.
   */
  public static final class ServiceCBuilder implements BiancaApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null service throws NullPointerException here.
      this.service = Objects.requireNonNull(service);
      return this;
    }

    @Override
    public BiancaApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException naming Service if never set.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Builder for one fragment's component, under a given activity component.
   */
  public static final class FragmentCBuilder implements BiancaApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment throws NullPointerException here.
      this.fragment = Objects.requireNonNull(fragment);
      return this;
    }

    @Override
    public BiancaApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException naming Fragment if never set.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for views inside a fragment; like ViewCBuilder, it also carries the fragment
   * component.
   */
  public static final class ViewWithFragmentCBuilder implements BiancaApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null View throws NullPointerException here.
      this.view = Objects.requireNonNull(view);
      return this;
    }

    @Override
    public BiancaApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException naming View if never set.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Component for a view inside a fragment. It holds links to all four parents and offers no
   * inject methods.
   */
  public static final class ViewWithFragmentCImpl extends BiancaApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Builder for the retained component; it needs a SavedStateHandleHolder before build().
   */
  public static final class ActivityRetainedCBuilder implements BiancaApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder throws NullPointerException here.
      this.savedStateHandleHolder = Objects.requireNonNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public BiancaApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException naming SavedStateHandleHolder if never set.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each build gives a new retained component with its own retained lifecycle, linked to this
      // root.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }
}
