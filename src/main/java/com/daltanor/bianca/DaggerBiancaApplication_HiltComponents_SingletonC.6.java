package com.daltanor.bianca;

import com.daltanor.bianca.api.address.GenericApi;
import com.daltanor.bianca.bigdata.IBigDataManager;
import com.daltanor.bianca.common.XboxCustomTabs;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesIoDispatcherFactory;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesMainDispatcherFactory;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory;
import com.daltanor.bianca.m3.settings.M3SettingsActivity;
import com.daltanor.bianca.m3.settings.M3SettingsActivity_MembersInjector;
import com.daltanor.bianca.m3.settings.about.M3AboutActivity;
import com.daltanor.bianca.m3.settings.about.M3AboutActivity_MembersInjector;
import com.daltanor.bianca.m3.settings.chroma_config.M3ColorPickerActivity;
import com.daltanor.bianca.m3.settings.chroma_config.M3ColorPickerActivity_MembersInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareUpdateActivity;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareUpdateActivity_MembersInjector;
import com.daltanor.bianca.m3.settings.thumbstick.M3ThumbStickSettingsActivity;
import com.daltanor.bianca.m3.settings.thumbstick.M3ThumbStickSettingsActivity_MembersInjector;
import com.daltanor.bianca.m3.settings.trigger_option.M3TriggerOptionsActivity;
import com.daltanor.bianca.m3.settings.trigger_option.M3TriggerOptionsActivity_MembersInjector;
import com.daltanor.bianca.m3.webview.M3WebViewActivity;
import com.daltanor.bianca.m3.webview.M3WebViewActivity_MembersInjector;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.ICloudMessagingManager;
import com.daltanor.bianca.manager.IHapticsManager;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.IXboxGameLauncher;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IAudioHapticsManager;
import com.daltanor.bianca.manager.inter.IDeviceManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;
import com.daltanor.bianca.model.database.dao.ProfileDao;
import com.daltanor.bianca.model.database.dao.SettingsDao;
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.neuron.api.INeuronMediaManager;
import com.daltanor.bianca.overlay.IOverlayHud;
import com.daltanor.bianca.repository.RemoteDeviceResourcesRepository;
import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource;
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource;
import com.daltanor.bianca.repository.datasource.GenreLocalDataSource;
import com.daltanor.bianca.repository.datasource.PlaylistLocalDataSource;
import com.daltanor.bianca.repository.inter.INeuronSettingsRepository;
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository;
import com.daltanor.bianca.services.EstherDeviceConnectionHelper;
import com.daltanor.bianca.ui.article.M3ArticleActivity;
import com.daltanor.bianca.ui.landing.LandingActivity;
import com.daltanor.bianca.ui.landing.LandingActivity_MembersInjector;
import com.daltanor.bianca.ui.landing.managegames.M3ManageGamesActivity;
import com.daltanor.bianca.ui.landing.managegames.M3ManageGamesActivity_MembersInjector;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesActivity;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesActivity_MembersInjector;
import com.daltanor.bianca.ui.moregame.M3MoreGamesActivity;
import com.daltanor.bianca.ui.moregame.M3MoreGamesActivity_MembersInjector;
import com.daltanor.bianca.ui.moregame.MoreGamesActivity;
import com.daltanor.bianca.ui.moregame.MoreGamesActivity_MembersInjector;
import com.daltanor.bianca.ui.oobe.M3OobeActivity;
import com.daltanor.bianca.ui.oobe.M3OobeActivity_MembersInjector;
import com.daltanor.bianca.ui.pcmoregame.M3PcMoreGamesActivity;
import com.daltanor.bianca.ui.pcmoregame.M3PcMoreGamesActivity_MembersInjector;
import com.daltanor.bianca.ui.permissions.MultiPermissionsActivity;
import com.daltanor.bianca.ui.permissions.MultiPermissionsActivity_MembersInjector;
import com.daltanor.bianca.ui.razerid.M3RazerViewProfileActivity;
import com.daltanor.bianca.ui.razerid.M3RazerViewProfileActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.common.SubmitTextActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.dev.DeveloperOptionsActivity;
import com.daltanor.bianca.ui.settings.dev.DeveloperOptionsActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.feedback.FeedbackActivity;
import com.daltanor.bianca.ui.settings.feedback.FeedbackActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.firmware.FirmwareChangeLogActivity;
import com.daltanor.bianca.ui.settings.firmware.FirmwareChangeLogActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.firmware.FirmwareUpdateActivity;
import com.daltanor.bianca.ui.settings.firmware.FirmwareUpdateActivity_MembersInjector;
import kotlinx.coroutines.CoroutineScope;

// Generated singleton component. ActivityCImpl injects each activity's members from the
// singleton's providers.
public final class DaggerBiancaApplication_HiltComponents_SingletonC {
  /**
   * One instance per activity component. Its only state is the link to the singleton component, so
   * every dependency injected below is drawn from a provider field or method on that singleton,
   * never from an activity-level binding.
   */
  public static final class ActivityCImpl extends BiancaApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    /**
     * This is the widest injection in the component. It covers data sources, DAOs, repositories
     * and device managers, so a binding removed from the singleton for any of them breaks this
     * activity first.
     */
    private DeveloperOptionsActivity injectDeveloperOptionsActivity2(
        DeveloperOptionsActivity instance) {
      // Each cast narrows what get() returns to the field's declared type. A binding of an
      // incompatible type fails here with ClassCastException when the activity is injected, not
      // when the component is built.
      DeveloperOptionsActivity_MembersInjector.injectGenericApi(instance, (GenericApi) singletonCImpl.providesGenericApiProvider.get());
      // This scope comes from the singleton component, not from the activity's lifecycle. Work
      // launched in it is not cancelled by the activity's own lifecycle scope.
      DeveloperOptionsActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      // The haptics interface is satisfied by the vibration-manager binding. Swapping that
      // provider changes what this activity receives without any change here.
      DeveloperOptionsActivity_MembersInjector.injectHapticsManager(instance, (IHapticsManager) singletonCImpl.provideVibrationManagerProvider.get());
      // The input-mode interface is served by the auto input-mode binding, the same provider used
      // by the landing, OOBE and manage-games activities.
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
      // The content-provider interface is bound to the shared content consumer provider. Both
      // sides must stay assignable, or the cast fails at injection.
      DeveloperOptionsActivity_MembersInjector.injectNeuronContentProvider(instance, (INeuronContentProvider) singletonCImpl.provideSharedContentConsumerProvider.get());
      // The dispatcher is obtained by calling the module's static factory directly rather than
      // through a provider on the singleton. Each injection asks the module again, and any sharing
      // depends on what that factory returns.
      DeveloperOptionsActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      // Returns the same object it was given, now populated. Callers rely on this identity and do
      // not receive a copy.
      return instance;
    }

    private FeedbackActivity injectFeedbackActivity2(FeedbackActivity instance) {
      // The superclass injector runs before the subclass's own fields. That matches Dagger's rule
      // of injecting supertype members first, so the IO dispatcher declared for SubmitTextActivity
      // is already set when the feedback-specific members arrive.
      SubmitTextActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      // The text sender comes from a method on the singleton rather than from a provider's get().
      // Whether each activity gets its own sender therefore depends on that method, not on a
      // provider binding.
      FeedbackActivity_MembersInjector.injectTextSender(instance, singletonCImpl.feedbackTextSenderTextSender());
      FeedbackActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    private FirmwareChangeLogActivity injectFirmwareChangeLogActivity2(
        FirmwareChangeLogActivity instance) {
      FirmwareChangeLogActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private FirmwareUpdateActivity injectFirmwareUpdateActivity2(FirmwareUpdateActivity instance) {
      FirmwareUpdateActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private LandingActivity injectLandingActivity2(LandingActivity instance) {
      // Landing draws the global scope, the device-connection helper and the custom-tabs helper
      // from singleton providers. All eight members must have bindings before this activity can be
      // injected.
      LandingActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      LandingActivity_MembersInjector.injectRepository(instance, (RemoteDeviceResourcesRepository) singletonCImpl.remoteDeviceResourcesRepositoryProvider.get());
      LandingActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      // The helper is taken from the singleton's provider, so the landing screen reads connection
      // state through whatever object that provider yields.
      LandingActivity_MembersInjector.injectEstherDeviceConnectionHelper(instance, (EstherDeviceConnectionHelper) singletonCImpl.provideEstherDeviceConnectionHelperProvider.get());
      LandingActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      LandingActivity_MembersInjector.injectAndroidDeviceManager(instance, (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get());
      LandingActivity_MembersInjector.injectAudioHapticsManager(instance, (IAudioHapticsManager) singletonCImpl.provideHapticAudioManagerProvider.get());
      LandingActivity_MembersInjector.injectXboxCustomTabs(instance, (XboxCustomTabs) singletonCImpl.xboxCustomTabsProvider.get());
      return instance;
    }

    /**
     * Only the controller manager and the local config are injected. Any other field of this
     * activity must be set elsewhere.
     */
    private M3AboutActivity injectM3AboutActivity2(M3AboutActivity instance) {
      M3AboutActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      M3AboutActivity_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
      return instance;
    }

    private M3ArticleActivity injectM3ArticleActivity2(M3ArticleActivity instance) {
      // M3ArticleActivity has no injector of its own, so only the controller manager it inherits
      // from M3WebViewActivity is filled in. If it gains its own injected fields, its injector
      // must run after this line.
      M3WebViewActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private M3ColorPickerActivity injectM3ColorPickerActivity2(M3ColorPickerActivity instance) {
      M3ColorPickerActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private M3FirmwareUpdateActivity injectM3FirmwareUpdateActivity2(
        M3FirmwareUpdateActivity instance) {
      M3FirmwareUpdateActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * This activity and ManageGamesActivity receive the same four members from the same providers.
     * Any change to one list is normally mirrored in the other.
     */
    private M3ManageGamesActivity injectM3ManageGamesActivity2(M3ManageGamesActivity instance) {
      M3ManageGamesActivity_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      M3ManageGamesActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      M3ManageGamesActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      M3ManageGamesActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * This activity and MoreGamesActivity both take the launcher from one provider and inject
     * nothing else.
     */
    private M3MoreGamesActivity injectM3MoreGamesActivity2(M3MoreGamesActivity instance) {
      M3MoreGamesActivity_MembersInjector.injectXboxGameLauncher(instance, (IXboxGameLauncher) singletonCImpl.provideXboxGameLauncherProvider.get());
      return instance;
    }

    /**
     * The OOBE flow gets the IO and main dispatchers and the unexpected-error handler straight
     * from module factories. The scope and the managers come through singleton providers.
     */
    private M3OobeActivity injectM3OobeActivity2(M3OobeActivity instance) {
      M3OobeActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      M3OobeActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      M3OobeActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      M3OobeActivity_MembersInjector.injectMainDispatcher(instance, CoroutinesScopesModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      // The error handler is built by the module at each injection, not cached on the singleton
      // component.
      M3OobeActivity_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      M3OobeActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * The PC game list needs the media manager, the Razer ID manager, the launch manager and the
     * controller manager. All four are drawn per injection from singleton providers.
     */
    private M3PcMoreGamesActivity injectM3PcMoreGamesActivity2(M3PcMoreGamesActivity instance) {
      M3PcMoreGamesActivity_MembersInjector.injectNeuronMediaManager(instance, (INeuronMediaManager) singletonCImpl.provideNeuronMediaManagerProvider.get());
      M3PcMoreGamesActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      M3PcMoreGamesActivity_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      M3PcMoreGamesActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private M3RazerViewProfileActivity injectM3RazerViewProfileActivity2(
        M3RazerViewProfileActivity instance) {
      // The inherited web-view member is injected first, then the profile activity's own members,
      // following the same supertype-first order as the feedback activity.
      M3WebViewActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      M3RazerViewProfileActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      // The analytics manager is injected only into this activity in this component. Other
      // activities that need it must add their own injector call.
      M3RazerViewProfileActivity_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3RazerViewProfileActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * The settings screen receives only the Razer ID manager. Its other dependencies are not
     * filled in by this component.
     */
    private M3SettingsActivity injectM3SettingsActivity2(M3SettingsActivity instance) {
      M3SettingsActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    private M3ThumbStickSettingsActivity injectM3ThumbStickSettingsActivity2(
        M3ThumbStickSettingsActivity instance) {
      // The thumbstick settings pair the global scope with the IO dispatcher. Work started there
      // is not tied to this activity's lifecycle.
      M3ThumbStickSettingsActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      M3ThumbStickSettingsActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      M3ThumbStickSettingsActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private M3TriggerOptionsActivity injectM3TriggerOptionsActivity2(
        M3TriggerOptionsActivity instance) {
      M3TriggerOptionsActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * The base web-view activity injects only the controller manager. Subclasses repeat this call
     * through the same injector before adding their own members.
     */
    private M3WebViewActivity injectM3WebViewActivity2(M3WebViewActivity instance) {
      M3WebViewActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private ManageGamesActivity injectManageGamesActivity2(ManageGamesActivity instance) {
      ManageGamesActivity_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      ManageGamesActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      ManageGamesActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      ManageGamesActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    private MoreGamesActivity injectMoreGamesActivity2(MoreGamesActivity instance) {
      MoreGamesActivity_MembersInjector.injectXboxGameLauncher(instance, (IXboxGameLauncher) singletonCImpl.provideXboxGameLauncherProvider.get());
      return instance;
    }

    private MultiPermissionsActivity injectMultiPermissionsActivity2(
        MultiPermissionsActivity instance) {
      // The permissions screen gets only the controller manager. Everything else it uses has to be
      // obtained without injection.
      MultiPermissionsActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }
  }
}
