package com.daltanor.bianca;

import com.daltanor.bianca.m3.settings.M3SettingsActivity;
import com.daltanor.bianca.m3.settings.M3SettingsViewModel;
import com.daltanor.bianca.m3.settings.about.M3AboutActivity;
import com.daltanor.bianca.m3.settings.appearance.M3AppearanceViewModel;
import com.daltanor.bianca.m3.settings.chroma_config.M3ColorPickerActivity;
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsViewModel;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareUpdateActivity;
import com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionViewModel;
import com.daltanor.bianca.m3.settings.launcher.M3LauncherViewModel;
import com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsViewModel;
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportActivity;
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportViewModel;
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackActivity;
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackViewModel;
import com.daltanor.bianca.m3.settings.thumbstick.M3ThumbStickSettingsActivity;
import com.daltanor.bianca.m3.settings.trigger_option.M3TriggerOptionsActivity;
import com.daltanor.bianca.m3.webview.M3WebViewActivity;
import com.daltanor.bianca.mediaprojection.HapticsMediaProjection;
import com.daltanor.bianca.mediaprojection.ScreenMediaProjection;
import com.daltanor.bianca.ui.DeeplinkActivity;
import com.daltanor.bianca.ui.article.M3ArticleActivity;
import com.daltanor.bianca.ui.detail.GameDetailActivity;
import com.daltanor.bianca.ui.detail.GameDetailActivity1;
import com.daltanor.bianca.ui.detail.GameDetailViewModel;
import com.daltanor.bianca.ui.detail.M3GameDetailActivity;
import com.daltanor.bianca.ui.gameoptions.GameOptionsViewModel;
import com.daltanor.bianca.ui.landing.LandingActivity;
import com.daltanor.bianca.ui.landing.LandingViewModel;
import com.daltanor.bianca.ui.landing.StreamingStateViewModel;
import com.daltanor.bianca.ui.landing.managegames.M3ManageGamesActivity;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesActivity;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesViewModel;
import com.daltanor.bianca.ui.moregame.M3MoreGamesActivity;
import com.daltanor.bianca.ui.moregame.MoreGamesActivity;
import com.daltanor.bianca.ui.moregame.MoreGamesViewModel;
import com.daltanor.bianca.ui.neuron.installer.M3NeuronInstallerActivity;
import com.daltanor.bianca.ui.neuron.installer.NeuronInstallerActivity;
import com.daltanor.bianca.ui.neuron.installer.NeuronInstallerViewModel;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronActivity;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronViewModel;
import com.daltanor.bianca.ui.oobe.M3OobeActivity;
import com.daltanor.bianca.ui.oobe.OobeActivity;
import com.daltanor.bianca.ui.oobe.OobeViewModel;
import com.daltanor.bianca.ui.pcmoregame.M3PcMoreGamesActivity;
import com.daltanor.bianca.ui.pcmoregame.PcMoreGamesActivity;
import com.daltanor.bianca.ui.pcmoregame.PcMoreGamesViewModel;
import com.daltanor.bianca.ui.permission.PermissionActivity;
import com.daltanor.bianca.ui.permission.RequestUsbDevicePermissionActivity;
import com.daltanor.bianca.ui.permissions.MultiPermissionsActivity;
import com.daltanor.bianca.ui.permissions.MultiPermissionsViewModel;
import com.daltanor.bianca.ui.razerid.M3RazerViewProfileActivity;
import com.daltanor.bianca.ui.razerid.RazerIdGuestItemsActivity;
import com.daltanor.bianca.ui.razerid.RazerIdLoggedInItemsActivity;
import com.daltanor.bianca.ui.recovery.RecoveryActivity;
import com.daltanor.bianca.ui.recovery.RecoveryViewModel;
import com.daltanor.bianca.ui.screenshot.GameScreenShotViewModel;
import com.daltanor.bianca.ui.screenshot.GameScreenshotActivity;
import com.daltanor.bianca.ui.settings.SettingsActivity;
import com.daltanor.bianca.ui.settings.SettingsViewModel;
import com.daltanor.bianca.ui.settings.chroma.ChromaConfigViewModel;
import com.daltanor.bianca.ui.settings.chroma.ColorPickerViewModel;
import com.daltanor.bianca.ui.settings.dev.DeveloperOptionsActivity;
import com.daltanor.bianca.ui.settings.dev.test.RumbleCommandTestActivity;
import com.daltanor.bianca.ui.settings.feedback.FeedbackActivity;
import com.daltanor.bianca.ui.settings.firmware.FirmwareChangeLogActivity;
import com.daltanor.bianca.ui.settings.firmware.FirmwareUpdateActivity;
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersViewModel;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsActivity;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsViewModel;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.M3ManualPairingActivity;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.ManualPairingActivity;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.ManualPairingViewModel;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayViewModel;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.StreamingOptionsViewModel;
import com.daltanor.bianca.ui.settings.triggersrange.TriggersRangeAdjustmentActivity;
import com.daltanor.bianca.viewmodel.ControllerOptionsViewModel;
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel;
import com.daltanor.bianca.viewmodel.StreamingViewModel;
import com.daltanor.bianca.viewmodel.TriggerOptionsViewModel;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;

/**
 * Outer holder for the component implementations. ActivityCImpl and ViewCImpl are static nested
 * classes, so they hold no hidden reference to an outer instance and reach their ancestors only
 * through explicit fields.
 */
public final class DaggerBiancaApplication_HiltComponents_SingletonC {
  public static final class ActivityCImpl extends BiancaApplication_HiltComponents.ActivityC {
    /**
     * Self-reference kept as a field so this component can hand itself to child builders the same
     * way it hands over its ancestors, as in viewComponentBuilder below.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * Root of the component hierarchy. It is passed down unchanged to every view builder this
     * activity component creates.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * The retained component this activity component belongs to. Under Hilt it survives
     * configuration changes, so it lives longer than any single activity instance injected here.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The empty body means calling this leaves the activity unchanged. The override must still
     * exist because the supertype declares one inject method per activity type, and removing it
     * would stop this class compiling.
     */
    @Override
    public void injectScreenMediaProjection_MediaProjectionActivity(
        ScreenMediaProjection.MediaProjectionActivity activity) {
    }

    /**
     * This is the same empty pattern as the screen projection method above. Both nested types are
     * named MediaProjectionActivity, so each method name includes its outer class to keep the two
     * apart.
     */
    @Override
    public void injectHapticsMediaProjection_MediaProjectionActivity(
        HapticsMediaProjection.MediaProjectionActivity activity) {
    }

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

    /**
     * GameDetailActivity1 and GameDetailActivity further down are separate types with separate
     * inject methods. This one does nothing, while the other forwards to a helper.
     */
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

    @Override
    public void injectDeveloperOptionsActivity(DeveloperOptionsActivity developerOptionsActivity) {
      // Each non-empty inject method forwards to the helper of the same name with the suffix 2.
      // The public method only keeps the exact signature the supertype declares, and the work
      // happens in the helper.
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
      // Returns a new builder on every call. It receives the singleton, retained and activity
      // components in that order, so a view component built from it can reach bindings at all
      // three levels above it.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Maps each view model to a key made of its fully qualified class name held as a string rather
     * than as a Class object. Every view model listed here appears twice: once as a static String
     * holding its name and once as a typed field. Adding, renaming or moving a view model means
     * updating both entries together.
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

      /**
       * Same name as the matching String field plus the suffix 2, which keeps the two apart
       * because a field name cannot repeat within one class. The declared type ties this entry to
       * the real class, so deleting or moving that class makes this line fail to compile while the
       * string above would not.
       */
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

      MoreGamesViewModel com_daltanor_bianca_ui_moregame_MoreGamesViewModel2;

      SettingsViewModel com_daltanor_bianca_ui_settings_SettingsViewModel2;

      StreamingOptionsViewModel com_daltanor_bianca_ui_settings_neuron_streamingoptions_StreamingOptionsViewModel2;

      M3CustomerSupportViewModel com_daltanor_bianca_m3_settings_submit_texts_M3CustomerSupportViewModel2;

      M3RemotePlayViewModel com_daltanor_bianca_ui_settings_neuron_streamingoptions_M3RemotePlayViewModel2;

      M3FeedbackViewModel com_daltanor_bianca_m3_settings_submit_texts_M3FeedbackViewModel2;

      /**
       * Private and empty, so nothing outside this class can create an instance. The name strings
       * are static and are read through the class itself, without any instance.
       */
      private LazyClassKeyProvider() {
      }
    }
  }

  /**
   * View-level component. Because it is nested statically, it cannot reach its ancestors through
   * an enclosing instance, so it holds all three of them as its own fields.
   */
  public static final class ViewCImpl extends BiancaApplication_HiltComponents.ViewC {
    /**
     * Same self-reference pattern as activityCImpl, which lets this component pass itself along
     * with its ancestors.
     */
    private final ViewCImpl viewCImpl = this;

    /**
     * Same root component held by the activity component that built this one.
     */
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The activity component this view component was built under, matching the third argument
     * viewComponentBuilder passes.
     */
    private final ActivityCImpl activityCImpl;
  }
}
