package com.daltanor.bianca;

import com.google.common.collect.b1;
import com.google.common.collect.r;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesIoDispatcherFactory;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesMainDispatcherFactory;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory;
import com.daltanor.bianca.m3.settings.M3SettingsViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.appearance.M3AppearanceViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.launcher.M3LauncherViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportViewModel_HiltModules;
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackViewModel_HiltModules;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.IHapticsManager;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.inter.IDeviceManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;
import com.daltanor.bianca.neuron.api.INeuronMediaManager;
import com.daltanor.bianca.services.EstherDeviceConnectionHelper;
import com.daltanor.bianca.ui.article.ArticleActivity;
import com.daltanor.bianca.ui.captures.CapturesActivity;
import com.daltanor.bianca.ui.detail.GameDetailViewModel_HiltModules;
import com.daltanor.bianca.ui.gameoptions.GameOptionsViewModel_HiltModules;
import com.daltanor.bianca.ui.landing.LandingViewModel_HiltModules;
import com.daltanor.bianca.ui.landing.StreamingStateViewModel_HiltModules;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesViewModel_HiltModules;
import com.daltanor.bianca.ui.moregame.MoreGamesViewModel_HiltModules;
import com.daltanor.bianca.ui.neuron.installer.NeuronInstallerViewModel_HiltModules;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronActivity;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronActivity_MembersInjector;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronViewModel_HiltModules;
import com.daltanor.bianca.ui.oobe.OobeActivity;
import com.daltanor.bianca.ui.oobe.OobeActivity_MembersInjector;
import com.daltanor.bianca.ui.oobe.OobeViewModel_HiltModules;
import com.daltanor.bianca.ui.pcmoregame.PcMoreGamesActivity;
import com.daltanor.bianca.ui.pcmoregame.PcMoreGamesActivity_MembersInjector;
import com.daltanor.bianca.ui.pcmoregame.PcMoreGamesViewModel_HiltModules;
import com.daltanor.bianca.ui.permission.PermissionActivity;
import com.daltanor.bianca.ui.permission.PermissionActivity_MembersInjector;
import com.daltanor.bianca.ui.permission.RequestUsbDevicePermissionActivity;
import com.daltanor.bianca.ui.permission.RequestUsbDevicePermissionActivity_MembersInjector;
import com.daltanor.bianca.ui.permissions.MultiPermissionsViewModel_HiltModules;
import com.daltanor.bianca.ui.razerid.RazerIdGuestItemsActivity;
import com.daltanor.bianca.ui.razerid.RazerIdGuestItemsActivity_MembersInjector;
import com.daltanor.bianca.ui.razerid.RazerIdLoggedInItemsActivity;
import com.daltanor.bianca.ui.razerid.RazerIdLoggedInItemsActivity_MembersInjector;
import com.daltanor.bianca.ui.recovery.RecoveryActivity;
import com.daltanor.bianca.ui.recovery.RecoveryActivity_MembersInjector;
import com.daltanor.bianca.ui.recovery.RecoveryViewModel_HiltModules;
import com.daltanor.bianca.ui.screenshot.GameScreenShotViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.SettingsActivity;
import com.daltanor.bianca.ui.settings.SettingsActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.SettingsViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.about.AboutActivity;
import com.daltanor.bianca.ui.settings.chroma.ChromaConfigViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.chroma.ColorPickerActivity;
import com.daltanor.bianca.ui.settings.chroma.ColorPickerViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.customersupport.CustomerSupportActivity;
import com.daltanor.bianca.ui.settings.deadzone.DeadZoneActivity;
import com.daltanor.bianca.ui.settings.dev.test.BleCommandTestActivity;
import com.daltanor.bianca.ui.settings.dev.test.RumbleCommandTestActivity;
import com.daltanor.bianca.ui.settings.dev.test.RumbleCommandTestActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.ManualPairingViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.StreamingOptionsViewModel_HiltModules;
import com.daltanor.bianca.ui.settings.triggersrange.TriggersRangeAdjustmentActivity;
import com.daltanor.bianca.ui.settings.triggersrange.TriggersRangeAdjustmentActivity_MembersInjector;
import com.daltanor.bianca.viewmodel.ControllerOptionsViewModel_HiltModules;
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel_HiltModules;
import com.daltanor.bianca.viewmodel.StreamingViewModel_HiltModules;
import com.daltanor.bianca.viewmodel.TriggerOptionsViewModel_HiltModules;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import java.util.Map;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the Hilt component graph for the app. Activity-level injection reads shared dependencies
 * from the singleton component passed in here, so a binding change there reaches every activity
 * below.
 */
public final class DaggerBiancaApplication_HiltComponents_SingletonC {

  public static final class ActivityCImpl extends BiancaApplication_HiltComponents.ActivityC {
    /**
     * Self-reference handed to FragmentCBuilder so that each fragment component can reach the
     * activity component that created it.
     */
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * OobeActivity is the only activity here that receives the global scope, both dispatchers, the
     * unexpected-error handler and the controller manager together. Removing one call leaves that
     * field unset at runtime.
     */
    private OobeActivity injectOobeActivity2(OobeActivity instance) {
      OobeActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      OobeActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      // The dispatchers and the error handler are obtained by calling the module factory methods
      // directly on every injection, not through a provider field of singletonCImpl.
      OobeActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      OobeActivity_MembersInjector.injectMainDispatcher(instance, CoroutinesScopesModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      OobeActivity_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      // The controller manager comes from the same singletonCImpl provider for all eight
      // activities that take it: Oobe, PcMoreGames, Permission, Recovery,
      // RequestUsbDevicePermission, RumbleCommandTest, Settings and TriggersRangeAdjustment.
      OobeActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Injects the neuron media, Razer ID, package launch and controller managers into
     * PcMoreGamesActivity.
     */
    private PcMoreGamesActivity injectPcMoreGamesActivity2(PcMoreGamesActivity instance) {
      PcMoreGamesActivity_MembersInjector.injectNeuronMediaManager(instance, (INeuronMediaManager) singletonCImpl.provideNeuronMediaManagerProvider.get());
      PcMoreGamesActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      PcMoreGamesActivity_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      PcMoreGamesActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * PermissionActivity takes only the controller manager.
     */
    private PermissionActivity injectPermissionActivity2(PermissionActivity instance) {
      PermissionActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * The guest and logged-in Razer ID activities share the same two providers. The logged-in
     * variant additionally gets the IO dispatcher.
     */
    private RazerIdGuestItemsActivity injectRazerIdGuestItemsActivity2(
        RazerIdGuestItemsActivity instance) {
      RazerIdGuestItemsActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      RazerIdGuestItemsActivity_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    private RazerIdLoggedInItemsActivity injectRazerIdLoggedInItemsActivity2(
        RazerIdLoggedInItemsActivity instance) {
      RazerIdLoggedInItemsActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      RazerIdLoggedInItemsActivity_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      RazerIdLoggedInItemsActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private RecoveryActivity injectRecoveryActivity2(RecoveryActivity instance) {
      RecoveryActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Takes the unexpected-error handler and the controller manager. Unlike OobeActivity, it
     * receives no dispatchers or global scope.
     */
    private RequestUsbDevicePermissionActivity injectRequestUsbDevicePermissionActivity2(
        RequestUsbDevicePermissionActivity instance) {
      RequestUsbDevicePermissionActivity_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      RequestUsbDevicePermissionActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private RumbleCommandTestActivity injectRumbleCommandTestActivity2(
        RumbleCommandTestActivity instance) {
      // The global scope comes from providesGlobalScopeProvider, which is shared with the Oobe,
      // Settings and StartNeuron activities.
      RumbleCommandTestActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      RumbleCommandTestActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      // The IHapticsManager field is filled from provideVibrationManagerProvider. Rebinding that
      // provider changes what this activity receives.
      RumbleCommandTestActivity_MembersInjector.injectHapticsManager(instance, (IHapticsManager) singletonCImpl.provideVibrationManagerProvider.get());
      return instance;
    }

    /**
     * SettingsActivity takes the most singleton dependencies of any activity here (five). Each one
     * is read from singletonCImpl at injection time.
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
     * StartNeuronActivity mixes a directly created IO dispatcher with three singleton-provided
     * dependencies.
     */
    private StartNeuronActivity injectStartNeuronActivity2(StartNeuronActivity instance) {
      StartNeuronActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      StartNeuronActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      StartNeuronActivity_MembersInjector.injectInputModeManager(instance, (IInputModeManager) singletonCImpl.provideAutoInputModeManagerProvider.get());
      StartNeuronActivity_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      return instance;
    }

    private TriggersRangeAdjustmentActivity injectTriggersRangeAdjustmentActivity2(
        TriggersRangeAdjustmentActivity instance) {
      TriggersRangeAdjustmentActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Each call creates a new fragment builder bound to this activity component and the retained
     * component above it.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Combines the view-model key map with a fresh ViewModelCBuilder. Hilt's default factories use
     * this pairing to decide which view models to build from the graph.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      Map viewModelKeys = getViewModelKeys();
      // A new builder is created on every call. No builder instance is cached or shared between
      // factory requests.
      ViewModelCBuilder builder = new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
      return new DefaultViewModelFactories.InternalFactoryFactory(viewModelKeys, builder);
    }

    /**
     * This also creates a new builder on each call, wired to the same singleton and retained
     * components as the factory above.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Returns one entry for each Hilt view model reachable from activities of this component. A
     * view model without an entry here is not created through this component's factory.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // 33 matches the number of h calls below. When you add or remove a view-model key, update
      // this value and the constructor argument on the next line together.
      r.e(33, "expectedSize");
      androidx.core.content.res.d keysBuilder = new androidx.core.content.res.d(33);
      // Entries are sorted by view-model simple name, from ChromaConfig through TriggerOptions.
      // Insert new keys at their sorted position so the list can be checked against the count of
      // 33.
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_chroma_ChromaConfigViewModel, ChromaConfigViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_chroma_ColorPickerViewModel, ColorPickerViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_computers_ComputersViewModel, ComputersViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_ControllerOptionsViewModel, ControllerOptionsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_devsettings_DevNeuronSettingsViewModel, DevNeuronSettingsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_FirmwareUpdateViewModel, FirmwareUpdateViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_detail_GameDetailViewModel, GameDetailViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_gameoptions_GameOptionsViewModel, GameOptionsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_screenshot_GameScreenShotViewModel, GameScreenShotViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_landing_LandingViewModel, LandingViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_appearance_M3AppearanceViewModel, M3AppearanceViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_controller_items_M3ControllerItemsViewModel, M3ControllerItemsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_submit_texts_M3CustomerSupportViewModel, M3CustomerSupportViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_submit_texts_M3FeedbackViewModel, M3FeedbackViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_haptics_option_M3HapticOptionViewModel, M3HapticOptionViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_launcher_M3LauncherViewModel, M3LauncherViewModel_HiltModules.KeyModule.provide());
      // M3RemotePlayViewModel is in the streamingoptions package, but it is sorted here by its M3
      // name rather than by package.
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_streamingoptions_M3RemotePlayViewModel, M3RemotePlayViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_M3SettingsViewModel, M3SettingsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_no_controller_M3UnconnectedControllerSettingsViewModel, M3UnconnectedControllerSettingsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_landing_managegames_ManageGamesViewModel, ManageGamesViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_manualpairing_ManualPairingViewModel, ManualPairingViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_moregame_MoreGamesViewModel, MoreGamesViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_permissions_MultiPermissionsViewModel, MultiPermissionsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_neuron_installer_NeuronInstallerViewModel, NeuronInstallerViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_oobe_OobeViewModel, OobeViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_pcmoregame_PcMoreGamesViewModel, PcMoreGamesViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_recovery_RecoveryViewModel, RecoveryViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_neuron_startneuron_StartNeuronViewModel, StartNeuronViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_streamingoptions_StreamingOptionsViewModel, StreamingOptionsViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_landing_StreamingStateViewModel, StreamingStateViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_StreamingViewModel, StreamingViewModel_HiltModules.KeyModule.provide());
      keysBuilder.h(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_TriggerOptionsViewModel, TriggerOptionsViewModel_HiltModules.KeyModule.provide());
      b1 keys = keysBuilder.a();
      return new dagger.internal.c(keys);
    }

    /**
     * Public entry point called for AboutActivity. All injection work happens in the private
     * injectAboutActivity2 routine.
     */
    @Override
    public void injectAboutActivity(AboutActivity aboutActivity) {
      injectAboutActivity2(aboutActivity);
    }

    @Override
    public void injectArticleActivity(ArticleActivity articleActivity) {
      injectArticleActivity2(articleActivity);
    }

    /**
     * The dev test activities go through the same path as the user-facing ones. Only
     * RumbleCommandTestActivity has its routine in this listing.
     */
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
  }
}
