package com.daltanor.bianca;
import android.content.Context;

import com.bumptech.glide.c;
import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesIoDispatcherFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideAudioHapticsHelperFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideControllerHelperFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideCustomerSupportTextSenderFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideERMModeHelperFactory;
import com.daltanor.bianca.di.DataSourceModule_ProvideFeedbackTextSenderFactory;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.RazerUsbDeviceManager;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IAudioHapticsManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;
import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.record.ScreenCastHelper;
import com.daltanor.bianca.repository.INeuronSettingsHelper;
import com.daltanor.bianca.repository.RemoteDeviceResourcesRepository;
import com.daltanor.bianca.repository.inter.IAppInstallRepository;
import com.daltanor.bianca.services.AudioHapticsForegroundAppMonitorHelper;
import com.daltanor.bianca.services.ControllerHelper;
import com.daltanor.bianca.services.ERMModeHelper;
import com.daltanor.bianca.ui.settings.common.TextSender;

import java.util.Objects;

import dagger.internal.d;
import kotlinx.coroutines.d0;

// Generated Dagger singleton component: its builder, its provider fields, the setup that
// wires those providers together, and the members-injection helpers for the app's receivers.
public final class DaggerBiancaApplication_HiltComponents_SingletonC {
  /**
   * Instances come only through builder() and build(); the constructor is private and no other
   * path creates this class.
   */
  private DaggerBiancaApplication_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a new Builder with no module set, so state never carries over between
   * builds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * A builder for a Hilt application's root (singleton) component.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called, and build() passes whatever is
     * here unchanged.
     */
    private dagger.hilt.android.internal.modules.a applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(
        dagger.hilt.android.internal.modules.a applicationContextModule) {
      // A null argument throws NullPointerException here, at the setter, rather than later inside
      // build().
      this.applicationContextModule = Objects.requireNonNull(applicationContextModule);
      return this;
    }

    /**
     * Creates an instance of {@link BiancaApplication_HiltComponents.SingletonC}.
     */
    public BiancaApplication_HiltComponents.SingletonC build() {
      // The module class and the current field are handed over before the component is made, and
      // build() goes on to construct with that same field.
      c.e(dagger.hilt.android.internal.modules.a.class, applicationContextModule);
      // Every build() makes a separate SingletonCImpl with its own set of provider fields, so two
      // builds share no provider instances.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  public static final class SingletonCImpl extends BiancaApplication_HiltComponents.SingletonC {
    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * when initialize() passes it to each SwitchingProvider.
     */
    private final SingletonCImpl singletonCImpl = this;

    private d aIDLManagerProvider;

    private d discoveryRepositoryProvider;

    private d firmwareReleaseNoteRepositoryProvider;

    private d neuronContentProvider;

    private d pcAppLocalDataSourceProvider;

    private d playlistLocalDataSourceProvider;

    private d provideAndroidCryptoConsumerSourceProvider;

    private d provideAndroidCryptoProviderContentProvider;

    private d provideAndroidDeviceManagerProvider;

    private d provideAppDatabaseProvider;

    private d provideAppInstallRepositoryProvider;

    private d provideAutoInputModeManagerProvider;

    private d provideBigDataManagerProvider;

    private d provideBleCommandManagerProvider;

    private d provideBleSDKProvider;

    private d provideComputerDetailsConsumerSourceProvider;

    private d provideComputerDetailsDaoProvider;

    private d provideComputerDetailsDaoProvider2;

    private d provideControllerManagerProvider;

    private d provideDiscoveryComputerRepositoryProvider;

    private d provideEstherDeviceConnectionHelperProvider;

    private d provideEstherManagerProvider;

    private d provideFirmwareReleaseNoteProvider;

    private d provideGameDataRepositoryProvider;

    private d provideGameDiscoveryLocalDataSourceProvider;

    private d provideGameDiscoveryRemoteDataSourceProvider;

    private d provideGameDiscoveryRepositoryProvider;

    private d provideGenreLocalDataSourceProvider;

    private d provideHapticAudioManagerProvider;

    private d provideKinesisEventRecordDaoProvider;

    private d provideLocalBluetoothManagerProvider;

    private d provideMediaProjectionHelperProvider;

    private d provideNeuronEventsSourceProvider;

    private d provideNeuronMediaManagerProvider;

    private d provideNeuronMetaDataSourceProvider;

    private d provideNeuronSettingsConsumerSourceProvider;

    private d provideNeuronSettingsContentProvider;

    private d provideNeuronSettingsHelperProvider;

    private d provideNeuronSettingsRepositoryProvider;

    private d provideNeuronStreamSettingsRepositoryProvider;

    private d provideNexusMetaDataSourceProvider;

    private d provideOverlayAppProvider;

    private d provideOverlayHudProvider;

    private d provideOverlayRepositoryProvider;

    private d providePackageLaunchManagerProvider;

    private d providePcAppDaoProvider;

    private d providePermissionRepositoryProvider;

    private d providePlaylistDaoProvider;

    private d provideProfileDaoProvider;

    private d providePublicIPAddressServiceProvider;

    private d provideRazerDeviceManagerProvider;

    private d provideRazerIdManagerProvider;

    private d provideRzInterHapticEncoderProvider;

    private d provideScreenCastHelperProvider;

    private d provideSettingsDaoProvider;

    private d provideSharedContentConsumerProvider;

    private d provideStreamingManagerProvider;

    private d provideStreamingRepositoryProvider;

    private d provideUserAppDaoProvider;

    private d provideVibrationManagerProvider;

    private d provideWakeOnLanManagerProvider;

    private d provideXboxGameLauncherProvider;

    private d provideYoutubeStrategyProvider;

    private d providesAnalyticsManagerProvider;

    private d providesFastApiProvider;

    private d providesFastApiRetrofitProvider;

    private d providesFirebaseMessagingManagerProvider;

    private d providesGenericApiProvider;

    private d providesGenericApiRetrofitProvider;

    private d providesGlobalScopeProvider;

    private d providesLocalConfigManagerProvider;

    private d providesNexusApiProvider;

    private d providesNexusApiRetrofitProvider;

    private d providesS3ApiProvider;

    private d providesS3ApiRetrofitProvider;

    private d razerUsbDeviceManagerProvider;

    private d remoteDeviceResourcesRepositoryProvider;

    private d xboxCustomTabsProvider;

    private final dagger.hilt.android.internal.modules.a applicationContextModule;

    /**
     * The module is stored before the four initialize steps, so it is never null once construction
     * ends. The steps must stay in this order and run once: the placeholder check in initialize()
     * throws if it runs a second time on the same instance.
     */
    private SingletonCImpl(dagger.hilt.android.internal.modules.a applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);
      initialize4(applicationContextModuleParam);

    }

    /**
     * Nothing here stores the result; each call goes back to the factory method, while its
     * argument comes from the shared provider field.
     */
    private AudioHapticsForegroundAppMonitorHelper audioHapticsForegroundAppMonitorHelper() {
      return DataSourceModule_ProvideAudioHapticsHelperFactory.provideAudioHapticsHelper((IAudioHapticsManager) provideHapticAudioManagerProvider.get());
    }

    private ControllerHelper controllerHelper() {
      // The IO dispatcher comes straight from its factory method rather than from a provider
      // field. Every other argument is read through a field set during construction, so calling
      // this before the constructor finishes would hit a null field.
      return DataSourceModule_ProvideControllerHelperFactory.provideControllerHelper(CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), (d0) providesGlobalScopeProvider.get(), (IInputModeManager) provideAutoInputModeManagerProvider.get(), (RemoteDeviceResourcesRepository) remoteDeviceResourcesRepositoryProvider.get(), (IControllerManager) provideControllerManagerProvider.get(), (IAndroidDeviceManager) provideAndroidDeviceManagerProvider.get(), (IPackageLaunchManager) providePackageLaunchManagerProvider.get(), (IMediaProjectionHelper) provideMediaProjectionHelperProvider.get(), (ScreenCastHelper) provideScreenCastHelperProvider.get());
    }

    /**
     * This and feedbackTextSenderTextSender() both return TextSender from the same Razer ID
     * manager provider, so only the method name tells the two senders apart.
     */
    private TextSender customerSupportTextSenderTextSender() {
      return DataSourceModule_ProvideCustomerSupportTextSenderFactory.provideCustomerSupportTextSender((IRazerIdManager) provideRazerIdManagerProvider.get());
    }

    private ERMModeHelper eRMModeHelper() {
      // The context is read from the module on every call, not copied into this component.
      Context context = applicationContextModule.a;
      c.f(context);
      return DataSourceModule_ProvideERMModeHelperFactory.provideERMModeHelper(context, (d0) providesGlobalScopeProvider.get(), (IControllerManager) provideControllerManagerProvider.get());
    }

    private TextSender feedbackTextSenderTextSender() {
      return DataSourceModule_ProvideFeedbackTextSenderFactory.provideFeedbackTextSender((IRazerIdManager) provideRazerIdManagerProvider.get());
    }

    private void initialize(final dagger.hilt.android.internal.modules.a applicationContextModuleParam) {
      // The second argument is a binding id. Across initialize through initialize4 the ids 0 to 77
      // each appear exactly once, so a new binding needs an unused id such as 78, and no id may be
      // reused.
      this.providesGlobalScopeProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 2));
      this.razerUsbDeviceManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 3));
      this.provideAndroidDeviceManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 4));
      // The controller manager field gets a placeholder first and its real provider only
      // afterwards. A provider that reads this field between here and the assignment below gets
      // the placeholder object, and that same object later holds the real provider.
      this.provideControllerManagerProvider = new dagger.internal.a();
      this.provideAutoInputModeManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 5));
      this.provideRzInterHapticEncoderProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 6));
      // A local copy of the placeholder reference. The field is not reassigned, so everything that
      // already holds it keeps seeing the same object.
      d provideControllerManagerProvider = this.provideControllerManagerProvider;
      // The real controller manager provider uses id 1 and is created after ids 5 and 6, even
      // though it is declared as a placeholder before them.
      d controllerManagerDelegate = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 1));
      // The placeholder created above gets its real provider here; it may only be set once.
      dagger.internal.a holder = (dagger.internal.a) provideControllerManagerProvider;
      // A second assignment is refused with IllegalStateException instead of silently replacing a
      // provider that may already be shared.
      if (holder.a != null) {
        throw new IllegalStateException();
      }
      holder.a = controllerManagerDelegate;
      // By name, each provider is created after the ones it builds from: the BLE SDK (9) before
      // the BLE command manager (8) before the Esther manager (7), and each Retrofit provider
      // before its API provider (13 before 12, 17 before 16). Keep that order when adding
      // bindings.
      this.provideBleSDKProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 9));
      this.provideBleCommandManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 8));
      this.provideLocalBluetoothManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 10));
      this.provideEstherManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 7));
      this.providesGenericApiRetrofitProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 13));
      this.providesGenericApiProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 12));
      this.providesFastApiRetrofitProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 17));
      this.providesFastApiProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 16));
      this.providesLocalConfigManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 15));
      this.provideRazerIdManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 14));
      this.providePublicIPAddressServiceProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 18));
      this.provideAppDatabaseProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 20));
      this.provideKinesisEventRecordDaoProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 19));
      this.provideBigDataManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 11));
      // The analytics manager uses id 0 but comes last among its inputs in this group: the big
      // data manager (11), the Razer ID manager (14) and the database-backed DAO (19, 20).
      this.providesAnalyticsManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 0));
      this.provideComputerDetailsDaoProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 23));
      this.provideComputerDetailsDaoProvider2 = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 22));
      this.providePcAppDaoProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 25));
    }

    private void initialize2(final dagger.hilt.android.internal.modules.a applicationContextModuleParam) {
      // The initialization is split across four methods. The ids continue from initialize(), which
      // ended with 25.
      this.pcAppLocalDataSourceProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 24));
      this.provideWakeOnLanManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 27));
      this.provideDiscoveryComputerRepositoryProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 26));
      this.provideComputerDetailsConsumerSourceProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 29));
      this.provideAndroidCryptoConsumerSourceProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 30));
      this.provideNeuronSettingsConsumerSourceProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 31));
      this.provideNeuronMetaDataSourceProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 32));
      this.provideNeuronEventsSourceProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 33));
      this.provideSharedContentConsumerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 28));
      // The streaming manager (21) follows the PC app, discovery and content consumer providers
      // (24 to 33) that are assigned ahead of it.
      this.provideStreamingManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 21));
      this.provideNeuronSettingsHelperProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 34));
      this.provideAppInstallRepositoryProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 35));
      this.provideMediaProjectionHelperProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 36));
      this.providePermissionRepositoryProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 37));
      this.provideNeuronMediaManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 38));
      this.provideNeuronSettingsContentProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 39));
      this.provideAndroidCryptoProviderContentProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 40));
      this.provideVibrationManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 43));
      this.aIDLManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 42));
      this.provideNexusMetaDataSourceProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 41));
      this.providesS3ApiRetrofitProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 46));
      this.providesS3ApiProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 45));
      this.remoteDeviceResourcesRepositoryProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 44));
      this.provideEstherDeviceConnectionHelperProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 47));
      this.provideXboxGameLauncherProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 49));
    }

    private void initialize3(final dagger.hilt.android.internal.modules.a applicationContextModuleParam) {
      this.provideGameDiscoveryLocalDataSourceProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 51));
      this.provideGenreLocalDataSourceProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 52));
      this.providePlaylistDaoProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 54));
      this.playlistLocalDataSourceProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 53));
      this.providesNexusApiRetrofitProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 57));
      this.providesNexusApiProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 56));
      this.provideGameDiscoveryRemoteDataSourceProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 55));
      this.provideGameDiscoveryRepositoryProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 50));
      this.provideUserAppDaoProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 59));
      this.provideOverlayAppProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 60));
      this.provideGameDataRepositoryProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 58));
      this.provideSettingsDaoProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 64));
      this.provideProfileDaoProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 65));
      this.provideOverlayRepositoryProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 63));
      this.provideOverlayHudProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 62));
      this.providePackageLaunchManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 61));
      this.provideRazerDeviceManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 66));
      // The haptic audio manager uses id 48 but is placed after the package launch, overlay and
      // device providers (61 to 66), which come before it here.
      this.provideHapticAudioManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 48));
      this.xboxCustomTabsProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 67));
      this.provideNeuronSettingsRepositoryProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 68));
      this.provideNeuronStreamSettingsRepositoryProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 69));
      this.providesFirebaseMessagingManagerProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 70));
      this.provideFirmwareReleaseNoteProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 72));
      this.firmwareReleaseNoteRepositoryProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 71));
      this.discoveryRepositoryProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 73));
    }

    private void initialize4(final dagger.hilt.android.internal.modules.a applicationContextModuleParam) {
      // The last four ids, 74 to 77, close the sequence. The screen cast helper (77) is set here,
      // after everything controllerHelper() reads.
      this.neuronContentProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 74));
      this.provideStreamingRepositoryProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 75));
      this.provideYoutubeStrategyProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 76));
      this.provideScreenCastHelperProvider = dagger.internal.b.a(new SwitchingProvider<>(singletonCImpl, 77));
    }

    /**
     * Every injected field reads a provider assigned during construction, so this must run only on
     * a fully built component. The same instance is returned so the call can be chained.
     */
    private BiancaApplication injectBiancaApplication2(BiancaApplication instance) {
      BiancaApplication_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) providesAnalyticsManagerProvider.get());
      BiancaApplication_MembersInjector.injectUsbDeviceManager(instance, (RazerUsbDeviceManager) razerUsbDeviceManagerProvider.get());
      BiancaApplication_MembersInjector.injectBleCommandManager(instance, (IBleDeviceCommandManager) provideBleCommandManagerProvider.get());
      // This reads through the placeholder holder set up in initialize(), so BiancaApplication and
      // the receivers all draw from one controller manager provider.
      BiancaApplication_MembersInjector.injectControllerManager(instance, (IControllerManager) provideControllerManagerProvider.get());
      BiancaApplication_MembersInjector.injectAndroidDeviceManager(instance, (IAndroidDeviceManager) provideAndroidDeviceManagerProvider.get());
      BiancaApplication_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) provideRazerIdManagerProvider.get());
      BiancaApplication_MembersInjector.injectStreamingManager(instance, (IStreamingManager) provideStreamingManagerProvider.get());
      BiancaApplication_MembersInjector.injectNeuronSettingsHelper(instance, (INeuronSettingsHelper) provideNeuronSettingsHelperProvider.get());
      BiancaApplication_MembersInjector.injectDiscoveryComputerRepository(instance, (IDiscoveryComputerRepository) provideDiscoveryComputerRepositoryProvider.get());
      BiancaApplication_MembersInjector.injectGlobalScope(instance, (d0) providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * NexusReceiver receives only the controller manager, from the same field BiancaApplication
     * uses.
     */
    private NexusReceiver injectNexusReceiver2(NexusReceiver instance) {
      NexusReceiver_MembersInjector.injectControllerManager(instance, (IControllerManager) provideControllerManagerProvider.get());
      return instance;
    }

    private PackageEventReceiver injectPackageEventReceiver2(PackageEventReceiver instance) {
      // The analytics manager comes from the same provider that BiancaApplication is injected
      // from.
      PackageEventReceiver_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) providesAnalyticsManagerProvider.get());
      PackageEventReceiver_MembersInjector.injectAppInstallingRepository(instance, (IAppInstallRepository) provideAppInstallRepositoryProvider.get());
      return instance;
    }

    /**
     * The controller manager and Android device manager come from the same fields used for
     * BiancaApplication, so both sides read the same providers.
     */
    private PhoneStateReceiver injectPhoneStateReceiver2(PhoneStateReceiver instance) {
      PhoneStateReceiver_MembersInjector.injectControllerManager(instance, (IControllerManager) provideControllerManagerProvider.get());
      PhoneStateReceiver_MembersInjector.injectAndroidDeviceManager(instance, (IAndroidDeviceManager) provideAndroidDeviceManagerProvider.get());
      return instance;
    }
  }
}
