package com.daltanor.bianca;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.bumptech.glide.c;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesIoDispatcherFactory;
import com.daltanor.bianca.di.CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory;
import com.daltanor.bianca.m3.settings.chroma_config.M3ChromaConfigFragment;
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsFragment;
import com.daltanor.bianca.m3.settings.controller_option.M3ControllerOptionFragment;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareFragment;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareReleaseNoteContentFragment;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareReleaseNoteListFragment;
import com.daltanor.bianca.m3.settings.firmware.M3MandatoryFirmwareFragment;
import com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionFragment;
import com.daltanor.bianca.m3.settings.help_support.M3HelpSupportFragment;
import com.daltanor.bianca.m3.settings.launcher.M3LauncherFragment;
import com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsFragment;
import com.daltanor.bianca.m3.settings.streaming.M3StreamingFragment;
import com.daltanor.bianca.ui.gameoptions.M3GameOptionsFragment;
import com.daltanor.bianca.ui.landing.LandingMainFragment;
import com.daltanor.bianca.ui.landing.M3LandingMainFragment;
import com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader;
import com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader;
import com.daltanor.bianca.ui.oobe.M3OobeFragment;
import com.daltanor.bianca.ui.oobe.OobeFragment;
import com.daltanor.bianca.ui.settings.FirmwareFragment;
import com.daltanor.bianca.ui.settings.chroma.ChromaConfigFragment;
import com.daltanor.bianca.ui.settings.controller.ControllerOptionsFragment;
import com.daltanor.bianca.ui.settings.firmware.MandatoryFirmwareFragment;
import com.daltanor.bianca.ui.settings.haptic.HapticFragment;
import com.daltanor.bianca.ui.settings.help.HelpSupportFragment;
import com.daltanor.bianca.ui.settings.launcher.LauncherFragment;
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersFragment;
import com.daltanor.bianca.ui.settings.neuron.computers.M3ComputersFragment;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsFragment;
import com.daltanor.bianca.ui.settings.neuron.razerid.M3RazerIdOptionsFragment;
import com.daltanor.bianca.ui.settings.neuron.razerid.RazerIdOptionsFragment;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayFragment;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.StreamingOptionsFragment;
import com.daltanor.bianca.ui.settings.nocontroller.NoControllerFragment;
import com.daltanor.bianca.ui.settings.streaming.StreamFragment;

import java.util.Objects;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Container for the component implementations and builders. Each builder stores its parent
 * components in its constructor, takes the one Android object its level needs through a
 * null-rejecting setter, and creates the implementation in build().
 */
public final class DaggerBiancaApplication_HiltComponents_SingletonC {
  /**
   * Fragment-level component. Every public inject method forwards to a private helper ending in
   * "2", which sets members and returns the same instance.
   */
  public static final class FragmentCImpl extends BiancaApplication_HiltComponents.FragmentC {
    /**
     * A self reference handed to child builders such as ViewWithFragmentCBuilder, so views created
     * under this fragment can reach the fragment component and all of its ancestors.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * BaseFragment's analytics manager is set before the subclass's own members. Keep that order
     * in every helper below, so subclass fields are never filled before the base class ones.
     */
    private M3RazerIdOptionsFragment injectM3RazerIdOptionsFragment2(M3RazerIdOptionsFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.providesAnalyticsManagerProvider.get());
      com.daltanor.bianca.ui.settings.neuron.razerid.M3RazerIdOptionsFragment_MembersInjector.injectGlobalScope(instance, singletonCImpl.providesGlobalScopeProvider.get());
      // The IO dispatcher comes from the module's static factory method on every injection, not
      // from a provider field held by the singleton component.
      com.daltanor.bianca.ui.settings.neuron.razerid.M3RazerIdOptionsFragment_MembersInjector.injectIoDispatcher(instance, CoroutinesScopesModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      com.daltanor.bianca.ui.settings.neuron.razerid.M3RazerIdOptionsFragment_MembersInjector.injectRazerIdManager(instance, singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    private M3UnconnectedControllerSettingsFragment injectM3UnconnectedControllerSettingsFragment2(M3UnconnectedControllerSettingsFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.providesAnalyticsManagerProvider.get());
      com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsFragment_MembersInjector.injectControllerManager(instance, singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private MandatoryFirmwareFragment injectMandatoryFirmwareFragment2(MandatoryFirmwareFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    private NoControllerFragment injectNoControllerFragment2(NoControllerFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.providesAnalyticsManagerProvider.get());
      com.daltanor.bianca.ui.settings.nocontroller.NoControllerFragment_MembersInjector.injectControllerManager(instance, singletonCImpl.provideControllerManagerProvider.get());
      return instance;
    }

    private OobeFragment injectOobeFragment2(OobeFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.providesAnalyticsManagerProvider.get());
      // The unexpected-error handler also comes straight from the static module method on each
      // call, not through a singleton provider.
      com.daltanor.bianca.ui.oobe.OobeFragment_MembersInjector.injectOnUnexpectedError(instance, CoroutinesScopesModule_ProvidesUnexpectedExceptionHandlerFactory.providesUnexpectedExceptionHandler());
      com.daltanor.bianca.ui.oobe.OobeFragment_MembersInjector.injectRazerIdManager(instance, singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    private RazerIdOptionsFragment injectRazerIdOptionsFragment2(RazerIdOptionsFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.providesAnalyticsManagerProvider.get());
      com.daltanor.bianca.ui.settings.neuron.razerid.RazerIdOptionsFragment_MembersInjector.injectGlobalScope(instance, singletonCImpl.providesGlobalScopeProvider.get());
      com.daltanor.bianca.ui.settings.neuron.razerid.RazerIdOptionsFragment_MembersInjector.injectRazerIdManager(instance, singletonCImpl.provideRazerIdManagerProvider.get());
      return instance;
    }

    private StreamFragment injectStreamFragment2(StreamFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    private StreamingOptionsFragment injectStreamingOptionsFragment2(StreamingOptionsFragment instance) {
      com.daltanor.bianca.common.ui.BaseFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.providesAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * No members are set here, so a ChromaConfigFragment receives nothing from this component. Any
     * field it expects to be injected has to come from elsewhere.
     */
    @Override
    public void injectChromaConfigFragment(ChromaConfigFragment chromaConfigFragment) {
    }

    @Override
    public void injectComputersFragment(ComputersFragment computersFragment) {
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
     * Left empty like the ChromaConfigFragment method: this component injects nothing into an
     * M3GameOptionsFragment.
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
     * Empty: this component injects no members into an M3LauncherFragment.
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
     * Empty: this component injects no members into an M3RemotePlayFragment.
     */
    @Override
    public void injectM3RemotePlayFragment(M3RemotePlayFragment m3RemotePlayFragment) {
    }

    /**
     * Empty: this component injects no members into an M3StreamingFragment.
     */
    @Override
    public void injectM3StreamingFragment(M3StreamingFragment m3StreamingFragment) {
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
    public void injectStreamFragment(StreamFragment streamFragment) {
      injectStreamFragment2(streamFragment);
    }

    @Override
    public void injectStreamingOptionsFragment(StreamingOptionsFragment streamingOptionsFragment) {
      injectStreamingOptionsFragment2(streamingOptionsFragment);
    }

    /**
     * Fragments have no view model factory of their own. They reuse the one from the activity
     * component, so a fragment and its host activity resolve view models the same way.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call returns a fresh builder that already carries the singleton, activity-retained,
     * activity and fragment components. The caller only supplies the view.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Builds a view component that hangs off an activity, not a fragment. Compare
   * ViewWithFragmentCBuilder, which also carries the fragment component.
   */
  public static final class ViewCBuilder implements BiancaApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Null fails here with a NullPointerException, not later when the component is built.
      this.view = Objects.requireNonNull(view);
      return this;
    }

    /**
     * Requires view(...) to have been called with a non-null view first.
     */
    @Override
    public BiancaApplication_HiltComponents.ViewC build() {
      c.e(View.class, view);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds the per-ViewModel component. It keeps only the singleton and activity-retained
   * components and never an ActivityCImpl, so nothing built here holds a reference to one activity
   * instance.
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

    /**
     * Null is rejected here with a NullPointerException, so a non-null field means this setter has
     * run.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Objects.requireNonNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
      return this;
    }

    /**
     * Both the SavedStateHandle and the ViewModelLifecycle must be set before this is called. Each
     * is checked in turn before the component is created.
     */
    @Override
    public BiancaApplication_HiltComponents.ViewModelC build() {
      c.e(SavedStateHandle.class, savedStateHandle);
      c.e(ViewModelLifecycle.class, viewModelLifecycle);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds the per-activity component beneath the singleton and activity-retained components.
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
      this.activity = Objects.requireNonNull(activity);
      return this;
    }

    /**
     * Requires activity(...) to have been called first. The activity is passed to the new
     * component, and the two parent components are shared, not copied.
     */
    @Override
    public BiancaApplication_HiltComponents.ActivityC build() {
      c.e(Activity.class, activity);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Services hang directly off the singleton component. No activity or retained component is
   * involved, so only singleton-level parents are available to them.
   */
  public static final class ServiceCBuilder implements BiancaApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Objects.requireNonNull(service);
      return this;
    }

    /**
     * Requires service(...) to have been called first.
     */
    @Override
    public BiancaApplication_HiltComponents.ServiceC build() {
      c.e(Service.class, service);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Each fragment component is built beneath one activity component. That gives fragments of the
   * same activity the same three parent components.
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
      this.fragment = Objects.requireNonNull(fragment);
      return this;
    }

    /**
     * Requires fragment(...) to have been called first with a non-null fragment.
     */
    @Override
    public BiancaApplication_HiltComponents.FragmentC build() {
      c.e(Fragment.class, fragment);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Like ViewCBuilder, but the view is created within a fragment, so the fragment component is
   * carried along as a fourth parent.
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
      this.view = Objects.requireNonNull(view);
      return this;
    }

    /**
     * Requires view(...) to have been called first.
     */
    @Override
    public BiancaApplication_HiltComponents.ViewWithFragmentC build() {
      c.e(View.class, view);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Component for a view inside a fragment. It keeps references to all four parent components, and
   * the self reference is there for any children it creates.
   */
  public static final class ViewWithFragmentCImpl extends BiancaApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    /**
     * Only the parent components are stored here.
     */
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
   * Builds the component that survives activity recreation. It needs the SavedStateHandleHolder
   * before build.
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
      this.savedStateHandleHolder = Objects.requireNonNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Requires savedStateHandleHolder(...) to have been called first. The holder goes to the new
     * retained component, which later becomes the parent of the activity and view model
     * components.
     */
    @Override
    public BiancaApplication_HiltComponents.ActivityRetainedC build() {
      c.e(SavedStateHandleHolder.class, savedStateHandleHolder);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }
}
