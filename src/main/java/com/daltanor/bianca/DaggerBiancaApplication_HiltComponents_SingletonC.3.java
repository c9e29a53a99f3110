package com.daltanor.bianca;

import android.app.Service;
import androidx.lifecycle.SavedStateHandle;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesIoDispatcherFactory;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory;
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportViewModel;
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportViewModel_MembersInjector;
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackViewModel;
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackViewModel_MembersInjector;
import com.daltanor.bianca.manager.AIDLManager;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IBluetoothManager;
import com.daltanor.bianca.manager.inter.IDeviceManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.mediaprojection.BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector;
import com.daltanor.bianca.mediaprojection.HapticsMediaProjection;
import com.daltanor.bianca.mediaprojection.ScreenMediaProjection;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.overlay.IOverlayHud;
import com.daltanor.bianca.overlay.OverlayService;
import com.daltanor.bianca.overlay.OverlayService_MembersInjector;
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource;
import com.daltanor.bianca.repository.inter.IAppInstallRepository;
import com.daltanor.bianca.services.EstherConnectionForegroundService;
import com.daltanor.bianca.services.EstherConnectionForegroundService_MembersInjector;
import com.daltanor.bianca.services.EstherDeviceConnectionHelper;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class DaggerBiancaApplication_HiltComponents_SingletonC {

  /**
   * Component for one activity-retained scope. It outlives configuration changes of the activities
   * built from it and takes all singleton bindings from singletonCImpl.
   */
  public static final class ActivityRetainedCImpl extends BiancaApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference handed to nested providers and builders so they can reach this component's
     * bindings.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolderModule) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderModule) {
      // DoubleCheck caches the first RetainedLifecycleImpl, so every call to
      // getActivityRetainedLifecycle returns the same object for this component. Without it, each
      // call would build a fresh lifecycle, and listeners added to one instance would never be
      // told when another is cleared.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<RetainedLifecycleImpl>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder. Every activity component built from it shares this
      // retained component and its single lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Dispatches on an integer id, so one class serves every binding of this component and no
     * separate class is needed per binding.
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
          return (T) new RetainedLifecycleImpl();

          // An id with no matching case fails at the first get() call rather than when the
          // provider is built. Any id passed to this class must have a case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One component per service instance. It holds no bindings of its own and draws every dependency
   * from singletonCImpl.
   */
  public static final class ServiceCImpl extends BiancaApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Each public inject method forwards to a private helper that sets the fields and returns the
     * same instance. The service must call this before using any injected field.
     */
    @Override
    public void injectAppInstallTrackerBasicService(AppInstallTrackerBasicService service) {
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

    private AppInstallTrackerBasicService injectAppInstallTrackerBasicService2(AppInstallTrackerBasicService instance) {
      // The providers are raw, so get() returns Object and needs a cast. If a provider is wired to
      // the wrong type, the failure is a ClassCastException during injection, not a compile error.
      AppInstallTrackerBasicService_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      AppInstallTrackerBasicService_MembersInjector.injectAppInstallingRepository(instance, (IAppInstallRepository) singletonCImpl.provideAppInstallRepositoryProvider.get());
      return instance;
    }

    private AppInstallTrackerForegroundService injectAppInstallTrackerForegroundService2(AppInstallTrackerForegroundService instance) {
      AppInstallTrackerForegroundService_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      AppInstallTrackerForegroundService_MembersInjector.injectAppInstallingRepository(instance, (IAppInstallRepository) singletonCImpl.provideAppInstallRepositoryProvider.get());
      return instance;
    }

    /**
     * Each setter is independent of the others, so the order of these calls carries no meaning.
     * Every singleton-provider get() runs during this one injection call.
     */
    private ControllerForegroundService injectControllerForegroundService2(ControllerForegroundService instance) {
      ControllerForegroundService_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      ControllerForegroundService_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      // The unexpected-error handler is fetched from the module's static factory on each injection
      // instead of from a stored provider. Any sharing between services depends entirely on that
      // factory.
      ControllerForegroundService_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      ControllerForegroundService_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      // These two helpers come from method calls on singletonCImpl, not from provider fields,
      // unlike the other dependencies in this method.
      ControllerForegroundService_MembersInjector.injectAudioHapticsHelper(instance, singletonCImpl.audioHapticsForegroundAppMonitorHelper());
      ControllerForegroundService_MembersInjector.injectControllerHelper(instance, singletonCImpl.controllerHelper());
      ControllerForegroundService_MembersInjector.injectAidlManager(instance, (AIDLManager) singletonCImpl.aIDLManagerProvider.get());
      return instance;
    }

    private EstherConnectionForegroundService injectEstherConnectionForegroundService2(EstherConnectionForegroundService instance) {
      EstherConnectionForegroundService_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      // The wireless device manager comes from provideEstherManagerProvider. The media projection
      // services get theirs from the same provider, so all of these services share whatever
      // instance that provider returns.
      EstherConnectionForegroundService_MembersInjector.injectWirelessDeviceManager(instance, (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get());
      EstherConnectionForegroundService_MembersInjector.injectLocalBluetoothManager(instance, (IBluetoothManager) singletonCImpl.provideLocalBluetoothManagerProvider.get());
      EstherConnectionForegroundService_MembersInjector.injectConnectionHelper(instance, (EstherDeviceConnectionHelper) singletonCImpl.provideEstherDeviceConnectionHelperProvider.get());
      EstherConnectionForegroundService_MembersInjector.injectAndroidDeviceManager(instance, (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get());
      return instance;
    }

    private HapticsMediaProjection.MediaProjectionForegroundService injectMediaProjectionForegroundService(
        HapticsMediaProjection.MediaProjectionForegroundService instance) {
      // Both media projection services use the base-class members injector, because these fields
      // live in the shared base. The Haptics and Screen variants must receive the same set of
      // dependencies, so a change here needs the same change in
      // injectMediaProjectionForegroundService2.
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectDeviceManager(instance, (IDeviceManager) singletonCImpl.provideRazerDeviceManagerProvider.get());
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectWirelessDeviceManager(instance, (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get());
      return instance;
    }

    private ScreenMediaProjection.MediaProjectionForegroundService injectMediaProjectionForegroundService2(
        ScreenMediaProjection.MediaProjectionForegroundService instance) {
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectDeviceManager(instance, (IDeviceManager) singletonCImpl.provideRazerDeviceManagerProvider.get());
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      BaseMediaProjection_BaseMediaProjectionForegroundService_MembersInjector.injectWirelessDeviceManager(instance, (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get());
      return instance;
    }

    private NexusFirebaseMessagingService injectNexusFirebaseMessagingService2(
        NexusFirebaseMessagingService instance) {
      NexusFirebaseMessagingService_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    private OverlayService injectOverlayService2(OverlayService instance) {
      OverlayService_MembersInjector.injectOverlayHud(instance, (IOverlayHud) singletonCImpl.provideOverlayHudProvider.get());
      return instance;
    }
  }

  /**
   * One component per view model instance, tied to the SavedStateHandle and ViewModelLifecycle it
   * is created with. All providers are created eagerly in the constructor.
   */
  public static final class ViewModelCImpl extends BiancaApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private final SavedStateHandle savedStateHandle;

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

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      // initialize2 continues the id sequence begun in initialize. Neither method reads a field
      // the other sets, so the two can run in either order.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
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
    }

    /**
     * Members injection sets these fields only after the view model's constructor has run. The
     * constructor and its init code must not read them, or they will see null.
     */
    private M3CustomerSupportViewModel injectM3CustomerSupportViewModel(
        M3CustomerSupportViewModel instance) {
      // The IO dispatcher comes straight from the static factory and is not stored in this
      // component.
      M3CustomerSupportViewModel_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      M3CustomerSupportViewModel_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
      M3CustomerSupportViewModel_MembersInjector.injectDiscoveryRemoteDataSource(instance, (DiscoveryRemoteDataSource) singletonCImpl.provideGameDiscoveryRemoteDataSourceProvider.get());
      M3CustomerSupportViewModel_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      M3CustomerSupportViewModel_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      M3CustomerSupportViewModel_MembersInjector.injectNeuronContentProvider(instance, (INeuronContentProvider) singletonCImpl.provideSharedContentConsumerProvider.get());
      M3CustomerSupportViewModel_MembersInjector.injectTextSender(instance, singletonCImpl.customerSupportTextSenderTextSender());
      M3CustomerSupportViewModel_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    /**
     * The order here differs from injectM3CustomerSupportViewModel, but none of these setters
     * depends on another having run first.
     */
    private M3FeedbackViewModel injectM3FeedbackViewModel(M3FeedbackViewModel instance) {
      M3FeedbackViewModel_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      M3FeedbackViewModel_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      // The feedback and customer support view models each get their own text sender from a
      // separate singleton method. They are not interchangeable, so changing one leaves the other
      // as it is.
      M3FeedbackViewModel_MembersInjector.injectTextSender(instance, singletonCImpl.feedbackTextSenderTextSender());
      M3FeedbackViewModel_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }
  }
}
