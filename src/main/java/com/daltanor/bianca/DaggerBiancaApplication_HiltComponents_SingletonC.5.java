package com.daltanor.bianca;

import android.app.Activity;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesIoDispatcherFactory;
import com.daltanor.bianca.m3.settings.M3SettingsViewModel;
import com.daltanor.bianca.m3.settings.appearance.M3AppearanceViewModel;
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsViewModel;
import com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionViewModel;
import com.daltanor.bianca.m3.settings.launcher.M3LauncherViewModel;
import com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsViewModel;
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportViewModel;
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackViewModel;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.inter.IAudioHapticsManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource;
import com.daltanor.bianca.services.EstherDeviceConnectionHelper;
import com.daltanor.bianca.ui.DeeplinkActivity;
import com.daltanor.bianca.ui.DeeplinkActivity_MembersInjector;
import com.daltanor.bianca.ui.article.ArticleActivity;
import com.daltanor.bianca.ui.article.ArticleActivity_MembersInjector;
import com.daltanor.bianca.ui.captures.CapturesActivity;
import com.daltanor.bianca.ui.captures.CapturesActivity_MembersInjector;
import com.daltanor.bianca.ui.detail.GameDetailViewModel;
import com.daltanor.bianca.ui.gameoptions.GameOptionsViewModel;
import com.daltanor.bianca.ui.landing.LandingViewModel;
import com.daltanor.bianca.ui.landing.StreamingStateViewModel;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesViewModel;
import com.daltanor.bianca.ui.moregame.MoreGamesViewModel;
import com.daltanor.bianca.ui.neuron.installer.NeuronInstallerViewModel;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronViewModel;
import com.daltanor.bianca.ui.oobe.OobeViewModel;
import com.daltanor.bianca.ui.pcmoregame.PcMoreGamesViewModel;
import com.daltanor.bianca.ui.permissions.MultiPermissionsViewModel;
import com.daltanor.bianca.ui.recovery.RecoveryViewModel;
import com.daltanor.bianca.ui.screenshot.GameScreenShotViewModel;
import com.daltanor.bianca.ui.settings.SettingsViewModel;
import com.daltanor.bianca.ui.settings.about.AboutActivity;
import com.daltanor.bianca.ui.settings.about.AboutActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.chroma.ChromaConfigViewModel;
import com.daltanor.bianca.ui.settings.chroma.ColorPickerActivity;
import com.daltanor.bianca.ui.settings.chroma.ColorPickerActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.chroma.ColorPickerViewModel;
import com.daltanor.bianca.ui.settings.common.SubmitTextActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.customersupport.CustomerSupportActivity;
import com.daltanor.bianca.ui.settings.customersupport.CustomerSupportActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.deadzone.DeadZoneActivity;
import com.daltanor.bianca.ui.settings.deadzone.DeadZoneActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.dev.test.BleCommandTestActivity;
import com.daltanor.bianca.ui.settings.dev.test.BleCommandTestActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersViewModel;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsViewModel;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.ManualPairingViewModel;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayViewModel;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.StreamingOptionsViewModel;
import com.daltanor.bianca.viewmodel.ControllerOptionsViewModel;
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel;
import com.daltanor.bianca.viewmodel.StreamingViewModel;
import com.daltanor.bianca.viewmodel.TriggerOptionsViewModel;
import kotlinx.coroutines.CoroutineScope;

public final class DaggerBiancaApplication_HiltComponents_SingletonC {
    public static final class ViewModelCImpl extends BiancaApplication_HiltComponents.ViewModelC {
        /**
         * Holds one string key and one typed field per ViewModel, both lists in the same order.
         * When a ViewModel is added or removed, update both so every string keeps its typed
         * partner.
         */
        public static final class LazyClassKeyProvider {
            /**
             * Each string must match the fully qualified name of its ViewModel exactly. Keys are
             * compared as text, so if a ViewModel is moved or renamed without updating its string,
             * that ViewModel is left without a matching key.
             */
            static String com_daltanor_bianca_m3_settings_M3SettingsViewModel = "com.daltanor.bianca.m3.settings.M3SettingsViewModel";

            static String com_daltanor_bianca_m3_settings_appearance_M3AppearanceViewModel = "com.daltanor.bianca.m3.settings.appearance.M3AppearanceViewModel";

            static String com_daltanor_bianca_m3_settings_controller_items_M3ControllerItemsViewModel = "com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsViewModel";

            static String com_daltanor_bianca_m3_settings_haptics_option_M3HapticOptionViewModel = "com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionViewModel";

            static String com_daltanor_bianca_m3_settings_launcher_M3LauncherViewModel = "com.daltanor.bianca.m3.settings.launcher.M3LauncherViewModel";

            static String com_daltanor_bianca_m3_settings_no_controller_M3UnconnectedControllerSettingsViewModel = "com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsViewModel";

            static String com_daltanor_bianca_m3_settings_submit_texts_M3CustomerSupportViewModel = "com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportViewModel";

            static String com_daltanor_bianca_m3_settings_submit_texts_M3FeedbackViewModel = "com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackViewModel";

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

            /**
             * These typed fields are never assigned here and stay null. They only name each
             * ViewModel class by type, next to its string key.
             */
            M3SettingsViewModel com_daltanor_bianca_m3_settings_M3SettingsViewModel2;

            M3AppearanceViewModel com_daltanor_bianca_m3_settings_appearance_M3AppearanceViewModel2;

            M3ControllerItemsViewModel com_daltanor_bianca_m3_settings_controller_items_M3ControllerItemsViewModel2;

            M3HapticOptionViewModel com_daltanor_bianca_m3_settings_haptics_option_M3HapticOptionViewModel2;

            M3LauncherViewModel com_daltanor_bianca_m3_settings_launcher_M3LauncherViewModel2;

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

            /**
             * Private, so no instance can be made from outside. The string keys are static and are
             * read without an instance.
             */
            private LazyClassKeyProvider() {}
        }
    }

    /**
     * Per-activity component. It keeps references to the singleton and activity-retained
     * components and fills the fields of each supported activity type with values taken from them.
     */
    public static final class ActivityCImpl extends BiancaApplication_HiltComponents.ActivityC {
        /**
         * Kept so that anything built for this activity can refer back to this same component.
         */
        private final ActivityCImpl activityCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                Activity activity) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * Sets fields on an activity that already exists and returns that same instance. Nothing
         * is constructed here, and fields not listed stay as they were.
         */
        private AboutActivity injectAboutActivity2(AboutActivity instance) {
            // The provider fields return an untyped value, so each result is cast to the field
            // type. If a binding's type changes, this cast throws ClassCastException when the
            // activity is injected, not earlier.
            AboutActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
            AboutActivity_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
            return instance;
        }

        private ArticleActivity injectArticleActivity2(ArticleActivity instance) {
            ArticleActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
            return instance;
        }

        private BleCommandTestActivity injectBleCommandTestActivity2(BleCommandTestActivity instance) {
            // The coroutine scope comes from the singleton component, not from this activity.
            // Nothing here ties its lifetime to the activity, so work launched on it is not
            // cancelled by this code when the activity ends.
            BleCommandTestActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
            // The audio haptics manager is filled from provideHapticAudioManagerProvider. The
            // match rests on the IAudioHapticsManager type, not on the names.
            BleCommandTestActivity_MembersInjector.injectAudioHapticsManager(instance, (IAudioHapticsManager) singletonCImpl.provideHapticAudioManagerProvider.get());
            // The connection helper has no interface cast. The field takes the concrete
            // EstherDeviceConnectionHelper type, so that class itself must stay bound in the
            // singleton component.
            BleCommandTestActivity_MembersInjector.injectConnectionHelper(instance, (EstherDeviceConnectionHelper) singletonCImpl.provideEstherDeviceConnectionHelperProvider.get());
            // The wireless device manager is filled from provideEstherManagerProvider. The binding
            // name and the field name differ, and only the IWirelessDeviceManager type ties them
            // together.
            BleCommandTestActivity_MembersInjector.injectWirelessDeviceManager(instance, (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get());
            return instance;
        }

        private CapturesActivity injectCapturesActivity2(CapturesActivity instance) {
            // The IO dispatcher comes straight from a static factory call, not through a provider
            // held by the singleton component. Each injection makes its own call.
            CapturesActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
            return instance;
        }

        private ColorPickerActivity injectColorPickerActivity2(ColorPickerActivity instance) {
            ColorPickerActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
            return instance;
        }

        private CustomerSupportActivity injectCustomerSupportActivity2(CustomerSupportActivity instance) {
            // The field declared in SubmitTextActivity is set before the CustomerSupportActivity
            // fields, superclass members first. Keep that order when adding fields to either
            // class.
            SubmitTextActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
            // The text sender comes from a method call on the singleton component, not from a
            // provider field. Whether each activity gets a new sender or a shared one is decided
            // there.
            CustomerSupportActivity_MembersInjector.injectTextSender(instance, singletonCImpl.customerSupportTextSenderTextSender());
            CustomerSupportActivity_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
            CustomerSupportActivity_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
            CustomerSupportActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
            CustomerSupportActivity_MembersInjector.injectDiscoveryRemoteDataSource(instance, (DiscoveryRemoteDataSource) singletonCImpl.provideGameDiscoveryRemoteDataSourceProvider.get());
            CustomerSupportActivity_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
            // The field is named for INeuronContentProvider but filled from
            // provideSharedContentConsumerProvider. Only the type links them, so changing either
            // type breaks this line.
            CustomerSupportActivity_MembersInjector.injectNeuronContentProvider(instance, (INeuronContentProvider) singletonCImpl.provideSharedContentConsumerProvider.get());
            return instance;
        }

        private DeadZoneActivity injectDeadZoneActivity2(DeadZoneActivity instance) {
            // The scope, the dispatcher and the controller manager are set one after another with
            // no dependency between them. Reordering these three lines changes nothing observable
            // here.
            DeadZoneActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
            DeadZoneActivity_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
            DeadZoneActivity_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
            return instance;
        }

        private DeeplinkActivity injectDeeplinkActivity2(DeeplinkActivity instance) {
            DeeplinkActivity_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
            return instance;
        }
    }
}
