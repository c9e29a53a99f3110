package com.daltanor.bianca;

import android.view.View;

import androidx.fragment.app.Fragment;
import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesIoDispatcherFactory;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory;
import com.daltanor.bianca.m3.settings.chroma_config.M3ChromaConfigFragment;
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsFragment;
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsFragment_MembersInjector;
import com.daltanor.bianca.m3.settings.controller_option.M3ControllerOptionFragment;
import com.daltanor.bianca.m3.settings.controller_option.M3ControllerOptionFragment_MembersInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareFragment;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareFragment_MembersInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareReleaseNoteContentFragment;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareReleaseNoteContentFragment_MembersInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareReleaseNoteListFragment;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareReleaseNoteListFragment_MembersInjector;
import com.daltanor.bianca.m3.settings.firmware.M3MandatoryFirmwareFragment;
import com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionFragment;
import com.daltanor.bianca.m3.settings.help_support.M3HelpSupportFragment;
import com.daltanor.bianca.m3.settings.help_support.M3HelpSupportFragment_MembersInjector;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.IHapticsManager;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.IXboxGameLauncher;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IAudioHapticsManager;
import com.daltanor.bianca.manager.inter.IDeviceManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.api.INeuronMediaManager;
import com.daltanor.bianca.overlay.IOverlayHud;
import com.daltanor.bianca.services.EstherDeviceConnectionHelper;
import com.daltanor.bianca.ui.landing.LandingMainFragment;
import com.daltanor.bianca.ui.landing.LandingMainFragment_MembersInjector;
import com.daltanor.bianca.ui.landing.M3LandingMainFragment;
import com.daltanor.bianca.ui.landing.M3LandingMainFragment_MembersInjector;
import com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader;
import com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader_MembersInjector;
import com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader;
import com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader_MembersInjector;
import com.daltanor.bianca.ui.oobe.M3OobeFragment;
import com.daltanor.bianca.ui.oobe.M3OobeFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.FirmwareFragment;
import com.daltanor.bianca.ui.settings.FirmwareFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.controller.ControllerOptionsFragment;
import com.daltanor.bianca.ui.settings.controller.ControllerOptionsFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.haptic.HapticFragment;
import com.daltanor.bianca.ui.settings.haptic.HapticFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.help.HelpSupportFragment;
import com.daltanor.bianca.ui.settings.help.HelpSupportFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.launcher.LauncherFragment;
import com.daltanor.bianca.ui.settings.launcher.LauncherFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersFragment;
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.neuron.computers.M3ComputersFragment;
import com.daltanor.bianca.ui.settings.neuron.computers.M3ComputersFragment_MembersInjector;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsFragment;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsFragment_MembersInjector;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger component for the application's singleton scope; the nested classes below are child
 * components that read singleton bindings through the singletonCImpl reference they are given.
 */
public final class DaggerBiancaApplication_HiltComponents_SingletonC {

  /**
   * Component scoped to a single View. It holds its parent components so that view-level bindings
   * can reach singleton, retained-activity and activity bindings.
   */
  public static final class ViewCImpl extends BiancaApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Callers must pass the parent components of the same activity. This constructor does not
     * check them, and a mismatched set would give bindings from unrelated scopes.
     */
    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Component scoped to a single Fragment. Every inject method below fills the given fragment's
   * fields and returns that same instance, so a caller can chain the call.
   */
  public static final class FragmentCImpl extends BiancaApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self-reference, so code in this class names the fragment component the same way it names its
     * parent components.
     */
    private final FragmentCImpl fragmentCImpl = this;

    /**
     * The parent components are fixed at construction. Every dependency shown in this class is
     * read from singletonCImpl, so it comes from singleton bindings and not from the fragment.
     */
    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Sets the analytics manager and the global coroutine scope. M3ComputersFragment below takes
     * the same two dependencies from the same providers.
     */
    private ComputersFragment injectComputersFragment2(ComputersFragment instance) {
      // BaseFragment's analytics field is always set before any subclass field, matching Dagger's
      // order of injecting supertype members first. Keep this line first in each method.
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      ComputersFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    private M3ComputersFragment injectM3ComputersFragment2(M3ComputersFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3ComputersFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * Same pair as ComputersFragment, plus the controller manager.
     */
    private ControllerOptionsFragment injectControllerOptionsFragment2(
        ControllerOptionsFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      ControllerOptionsFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      ControllerOptionsFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Seven dependencies. M3LandingFloatingHeader receives the same seven, in the same order and
     * from the same providers, so a change here should be checked against that method.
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
     * The unexpected-error handler comes from a static factory method called on each injection.
     * This component does not cache it, so it is not shared through a singleton provider.
     */
    private M3OobeFragment injectM3OobeFragment2(M3OobeFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      // Called directly on every injection, not through singletonCImpl. Whatever instance sharing
      // exists is decided by the factory method, not by this component.
      M3OobeFragment_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      M3OobeFragment_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    /**
     * Only the analytics manager and the controller manager are set. M3FirmwareFragment and both
     * release-note fragments follow the same pattern.
     */
    private FirmwareFragment injectFirmwareFragment2(FirmwareFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      FirmwareFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * HapticFragment takes six dependencies. Two of them come from providers whose names differ
     * from the interface they fill; see the next lines.
     */
    private HapticFragment injectHapticFragment2(HapticFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      HapticFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      HapticFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      HapticFragment_MembersInjector.injectEstherConnectionHelper(instance, (EstherDeviceConnectionHelper) singletonCImpl.provideEstherDeviceConnectionHelperProvider.get());
      // IDeviceManager is supplied by provideRazerDeviceManagerProvider. Switching to another
      // device-manager provider changes which implementation this fragment sees.
      HapticFragment_MembersInjector.injectDeviceManager(instance, (IDeviceManager) singletonCImpl.provideRazerDeviceManagerProvider.get());
      // IWirelessDeviceManager is supplied by provideEstherManagerProvider.
      // EstherDeviceConnectionHelper, two lines up, comes from a separate provider.
      HapticFragment_MembersInjector.injectWirelessDeviceManager(instance, (IWirelessDeviceManager) singletonCImpl.provideEstherManagerProvider.get());
      return instance;
    }

    /**
     * Same two dependencies as FirmwareFragment. M3HelpSupportFragment mirrors this.
     */
    private HelpSupportFragment injectHelpSupportFragment2(HelpSupportFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      HelpSupportFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Analytics manager and global coroutine scope only.
     */
    private DevNeuronSettingsFragment injectDevNeuronSettingsFragment2(
        DevNeuronSettingsFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      DevNeuronSettingsFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * Eleven dependencies. M3LandingMainFragment receives the same eleven from the same sources in
     * the same order, so keep the two methods consistent when adding or removing one.
     */
    private LandingMainFragment injectLandingMainFragment2(LandingMainFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      LandingMainFragment_MembersInjector.injectRazerIdManager(instance, (IRazerIdManager) singletonCImpl.provideRazerIdManagerProvider.get());
      // Like the handler given to M3OobeFragment, this comes from a direct factory call on each
      // injection, not from singletonCImpl.
      LandingMainFragment_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      LandingMainFragment_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      LandingMainFragment_MembersInjector.injectAndroidDeviceManager(instance, (IAndroidDeviceManager) singletonCImpl.provideAndroidDeviceManagerProvider.get());
      LandingMainFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      // IHapticsManager is filled from provideVibrationManagerProvider. IAudioHapticsManager, used
      // by the floating headers, comes from provideHapticAudioManagerProvider instead.
      LandingMainFragment_MembersInjector.injectHapticsManager(instance, (IHapticsManager) singletonCImpl.provideVibrationManagerProvider.get());
      LandingMainFragment_MembersInjector.injectOverlayHud(instance, (IOverlayHud) singletonCImpl.provideOverlayHudProvider.get());
      LandingMainFragment_MembersInjector.injectNeuronMediaManager(instance, (INeuronMediaManager) singletonCImpl.provideNeuronMediaManagerProvider.get());
      // The IO dispatcher is obtained through a static factory call on each injection, like the
      // unexpected-error handler, and not through a singleton provider.
      LandingMainFragment_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      LandingMainFragment_MembersInjector.injectXboxGameLauncher(instance, (IXboxGameLauncher) singletonCImpl.provideXboxGameLauncherProvider.get());
      return instance;
    }

    /**
     * Analytics manager and local config manager only. The floating headers read the local config
     * from the same provider.
     */
    private LauncherFragment injectLauncherFragment2(LauncherFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      LauncherFragment_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
      return instance;
    }

    /**
     * Mirror of injectLandingMainFragment2. Both fragments share every singleton-provided
     * dependency, so changes to those providers affect both screens.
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
     * Mirror of injectLandingFloatingHeader2, with the same seven dependencies.
     */
    private M3LandingFloatingHeader injectM3LandingFloatingHeader2(M3LandingFloatingHeader instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3LandingFloatingHeader_MembersInjector.injectLocalConfig(instance, (ILocalConfigManager) singletonCImpl.providesLocalConfigManagerProvider.get());
      M3LandingFloatingHeader_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      // The audio haptics manager comes from provideHapticAudioManagerProvider, which is a
      // different provider from the one used for IHapticsManager.
      M3LandingFloatingHeader_MembersInjector.injectAudioHapticsManager(instance, (IAudioHapticsManager) singletonCImpl.provideHapticAudioManagerProvider.get());
      M3LandingFloatingHeader_MembersInjector.injectPackageLaunchManager(instance, (IPackageLaunchManager) singletonCImpl.providePackageLaunchManagerProvider.get());
      M3LandingFloatingHeader_MembersInjector.injectMediaProjectionHelper(instance, (IMediaProjectionHelper) singletonCImpl.provideMediaProjectionHelperProvider.get());
      M3LandingFloatingHeader_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      return instance;
    }

    /**
     * Same dependencies as ControllerOptionsFragment: analytics manager, global scope and
     * controller manager.
     */
    private M3ControllerOptionFragment injectM3ControllerOptionFragment2(
        M3ControllerOptionFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3ControllerOptionFragment_MembersInjector.injectGlobalScope(instance, (CoroutineScope) singletonCImpl.providesGlobalScopeProvider.get());
      M3ControllerOptionFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Only the BaseFragment analytics field is set. M3ChromaConfigFragment and
     * M3HapticOptionFragment are the same. Any field these fragments declare for injection must
     * also be set here.
     */
    private M3MandatoryFirmwareFragment injectM3MandatoryFirmwareFragment2(
        M3MandatoryFirmwareFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    private M3ChromaConfigFragment injectM3ChromaConfigFragment2(
        M3ChromaConfigFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    private M3HapticOptionFragment injectM3HapticOptionFragment2(M3HapticOptionFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Analytics manager and controller manager only.
     */
    private M3ControllerItemsFragment injectM3ControllerItemsFragment2(
        M3ControllerItemsFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3ControllerItemsFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private M3HelpSupportFragment injectM3HelpSupportFragment2(M3HelpSupportFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3HelpSupportFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private M3FirmwareFragment injectM3FirmwareFragment2(M3FirmwareFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3FirmwareFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Same two dependencies as M3FirmwareFragment.
     */
    private M3FirmwareReleaseNoteListFragment injectM3FirmwareReleaseNoteListFragment2(
        M3FirmwareReleaseNoteListFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3FirmwareReleaseNoteListFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    /**
     * Same two dependencies as M3FirmwareReleaseNoteListFragment.
     */
    private M3FirmwareReleaseNoteContentFragment injectM3FirmwareReleaseNoteContentFragment2(
        M3FirmwareReleaseNoteContentFragment instance) {
      BaseFragment_MembersInjector.injectAnalyticsManager(instance, (IAnalyticsManager) singletonCImpl.providesAnalyticsManagerProvider.get());
      M3FirmwareReleaseNoteContentFragment_MembersInjector.injectControllerManager(instance, (IControllerManager) singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }
  }
}
