package com.daltanor.bianca;

import com.google.common.collect.b1;
import com.google.common.collect.r;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.api.INeuronMediaManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.provider.sources.NexusComputerDetailsSource;
import com.daltanor.bianca.ui.landing.StreamingStateViewModel;
import com.daltanor.bianca.ui.landing.StreamingStateViewModel_MembersInjector;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronViewModel;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronViewModel_MembersInjector;
import com.daltanor.bianca.viewmodel.TriggerOptionsViewModel;
import com.daltanor.bianca.viewmodel.TriggerOptionsViewModel_MembersInjector;

import dagger.internal.Provider;

import java.util.Map;
import kotlinx.coroutines.d0;

/**
 * Holds the component implementations. Only the view-model component is nested here.
 */
public final class DaggerBiancaApplication_HiltComponents_SingletonC {

  /**
   * The view-model-level component. It holds one provider per view model type and reads shared
   * dependencies through singletonCImpl.
   */
  public static final class ViewModelCImpl extends BiancaApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * A self reference, so that providers created for this component can be handed the component
     * itself.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Each provider field is read only by getHiltViewModelMap. It must hold its provider before
     * that method runs, or the map will capture whatever the field holds at the time.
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

    /**
     * Seven dependencies are set on an already constructed instance, all from the application-wide
     * component. The casts are needed because these Provider fields are untyped. Each call is
     * independent, so their order does not matter.
     */
    private StartNeuronViewModel injectStartNeuronViewModel(StartNeuronViewModel instance) {
      StartNeuronViewModel_MembersInjector.injectDiscoveryComputerRepository(instance, (IDiscoveryComputerRepository) singletonCImpl.provideDiscoveryComputerRepositoryProvider.get());
      StartNeuronViewModel_MembersInjector.injectNeuronMediaManager(instance, (INeuronMediaManager) singletonCImpl.provideNeuronMediaManagerProvider.get());
      StartNeuronViewModel_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      StartNeuronViewModel_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      StartNeuronViewModel_MembersInjector.injectStreamingManager(instance, (IStreamingManager) singletonCImpl.provideStreamingManagerProvider.get());
      StartNeuronViewModel_MembersInjector.injectNeuronContentProvider(instance, (INeuronContentProvider) singletonCImpl.provideSharedContentConsumerProvider.get());
      // The field name mentions a DAO, but what is injected is a NexusComputerDetailsSource. Keep
      // the cast and the injector method in step if that provider changes type.
      StartNeuronViewModel_MembersInjector.injectComputerDetailsSource(instance, (NexusComputerDetailsSource) singletonCImpl.provideComputerDetailsDaoProvider2.get());
      return instance;
    }

    /**
     * The global scope comes from the application-wide component, not from this view-model
     * component. The same provider also serves TriggerOptionsViewModel.
     */
    private StreamingStateViewModel injectStreamingStateViewModel(
        StreamingStateViewModel instance) {
      StreamingStateViewModel_MembersInjector.injectGlobalScope(instance, (d0) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    private TriggerOptionsViewModel injectTriggerOptionsViewModel(TriggerOptionsViewModel instance) {
      TriggerOptionsViewModel_MembersInjector.injectGlobalScope(instance, (d0) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * Takes no input and returns the same static value on every call.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return b1.g;
    }

    // Maps each view model class key to the provider that creates it.
    @Override
    public Map<Class<?>, javax.inject.Provider> getHiltViewModelMap() {
      // The 33 here must match both the 33 entries added below and the 33 provider fields above.
      // Adding or removing a view model means updating this count and the builder's argument
      // together.
      r.e(33, "expectedSize");
      androidx.core.content.res.d builder = new androidx.core.content.res.d(33);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_chroma_ChromaConfigViewModel, chromaConfigViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_chroma_ColorPickerViewModel, colorPickerViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_computers_ComputersViewModel, computersViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_ControllerOptionsViewModel, controllerOptionsViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_devsettings_DevNeuronSettingsViewModel, devNeuronSettingsViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_FirmwareUpdateViewModel, firmwareUpdateViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_detail_GameDetailViewModel, gameDetailViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_gameoptions_GameOptionsViewModel, gameOptionsViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_screenshot_GameScreenShotViewModel, gameScreenShotViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_landing_LandingViewModel, landingViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_appearance_M3AppearanceViewModel, m3AppearanceViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_controller_items_M3ControllerItemsViewModel, m3ControllerItemsViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_submit_texts_M3CustomerSupportViewModel, m3CustomerSupportViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_submit_texts_M3FeedbackViewModel, m3FeedbackViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_haptics_option_M3HapticOptionViewModel, m3HapticOptionViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_launcher_M3LauncherViewModel, m3LauncherViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_streamingoptions_M3RemotePlayViewModel, m3RemotePlayViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_M3SettingsViewModel, m3SettingsViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_m3_settings_no_controller_M3UnconnectedControllerSettingsViewModel, m3UnconnectedControllerSettingsViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_landing_managegames_ManageGamesViewModel, manageGamesViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_manualpairing_ManualPairingViewModel, manualPairingViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_moregame_MoreGamesViewModel, moreGamesViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_permissions_MultiPermissionsViewModel, multiPermissionsViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_neuron_installer_NeuronInstallerViewModel, neuronInstallerViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_oobe_OobeViewModel, oobeViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_pcmoregame_PcMoreGamesViewModel, pcMoreGamesViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_recovery_RecoveryViewModel, recoveryViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_SettingsViewModel, settingsViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_neuron_startneuron_StartNeuronViewModel, startNeuronViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_settings_neuron_streamingoptions_StreamingOptionsViewModel, streamingOptionsViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_ui_landing_StreamingStateViewModel, streamingStateViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_StreamingViewModel, streamingViewModelProvider);
      builder.h(LazyClassKeyProvider.com_daltanor_bianca_viewmodel_TriggerOptionsViewModel, triggerOptionsViewModelProvider);
      // A new map is built on every call from the fields' current values. A caller sees each
      // provider field as it was at that moment.
      b1 map = builder.a();
      return new dagger.internal.c(map);
    }

    /**
     * The id picks which binding an instance stands for, so one class can back many provider
     * fields. It keeps all three component references so that a binding can draw on any of them.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction. Two instances built with the same id stand for the same binding.
       */
      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }
    }
  }
}
