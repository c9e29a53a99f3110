/*
 * Declares the Hilt dependency-injection component hierarchy for the application, as abstract
 * classes that describe what each component must offer. SingletonC lives for the whole application
 * and hands out ServiceC builders and ActivityRetainedC builders. ActivityRetainedC hands out
 * ActivityC builders, and ActivityC in turn hands out FragmentC, ViewC and ViewModelC builders.
 * FragmentC hands out ViewWithFragmentC builders. Each component lists, through the injector
 * interfaces it implements, which Android classes it can inject. The nested BuilderModule
 * interfaces bind each concrete Builder to the Hilt builder type that Hilt's component managers
 * ask for.
 */
package com.daltanor.bianca;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.daltanor.bianca.di.GlobalSingletonEntryPoint;
import com.daltanor.bianca.m3.settings.M3SettingsActivity_GeneratedInjector;
import com.daltanor.bianca.m3.settings.about.M3AboutActivity_GeneratedInjector;
import com.daltanor.bianca.m3.settings.chroma_config.M3ChromaConfigFragment_GeneratedInjector;
import com.daltanor.bianca.m3.settings.chroma_config.M3ColorPickerActivity_GeneratedInjector;
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsFragment_GeneratedInjector;
import com.daltanor.bianca.m3.settings.controller_option.M3ControllerOptionFragment_GeneratedInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareFragment_GeneratedInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareReleaseNoteContentFragment_GeneratedInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareReleaseNoteListFragment_GeneratedInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareChangeLogActivity_GeneratedInjector;
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareUpdateActivity_GeneratedInjector;
import com.daltanor.bianca.m3.settings.firmware.M3MandatoryFirmwareFragment_GeneratedInjector;
import com.daltanor.bianca.m3.settings.haptics_option.M3HapticOptionFragment_GeneratedInjector;
import com.daltanor.bianca.m3.settings.help_support.M3HelpSupportFragment_GeneratedInjector;
import com.daltanor.bianca.m3.settings.launcher.M3LauncherFragment_GeneratedInjector;
import com.daltanor.bianca.m3.settings.no_controller.M3NoControllerFragment_GeneratedInjector;
import com.daltanor.bianca.m3.settings.no_controller.M3UnconnectedControllerSettingsFragment_GeneratedInjector;
import com.daltanor.bianca.m3.settings.streaming.M3StreamingFragment_GeneratedInjector;
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportActivity_GeneratedInjector;
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackActivity_GeneratedInjector;
import com.daltanor.bianca.m3.settings.thumbstick.M3ThumbStickSettingsActivity_GeneratedInjector;
import com.daltanor.bianca.m3.settings.trigger_option.M3TriggerOptionsActivity_GeneratedInjector;
import com.daltanor.bianca.m3.webview.M3WebViewActivity_GeneratedInjector;
import com.daltanor.bianca.mediaprojection.HapticsMediaProjection_MediaProjectionActivity_GeneratedInjector;
import com.daltanor.bianca.mediaprojection.HapticsMediaProjection_MediaProjectionForegroundService_GeneratedInjector;
import com.daltanor.bianca.mediaprojection.ScreenMediaProjection_MediaProjectionActivity_GeneratedInjector;
import com.daltanor.bianca.mediaprojection.ScreenMediaProjection_MediaProjectionForegroundService_GeneratedInjector;
import com.daltanor.bianca.overlay.OverlayService_GeneratedInjector;
import com.daltanor.bianca.provider.NexusContentProvider;
import com.daltanor.bianca.services.EstherConnectionForegroundService_GeneratedInjector;
import com.daltanor.bianca.ui.DeeplinkActivity_GeneratedInjector;
import com.daltanor.bianca.ui.article.ArticleActivity_GeneratedInjector;
import com.daltanor.bianca.ui.article.M3ArticleActivity_GeneratedInjector;
import com.daltanor.bianca.ui.captures.CapturesActivity_GeneratedInjector;
import com.daltanor.bianca.ui.detail.GameDetailActivity1_GeneratedInjector;
import com.daltanor.bianca.ui.detail.GameDetailActivity_GeneratedInjector;
import com.daltanor.bianca.ui.detail.M3GameDetailActivity_GeneratedInjector;
import com.daltanor.bianca.ui.gameoptions.M3GameOptionsFragment_GeneratedInjector;
import com.daltanor.bianca.ui.landing.LandingActivity_GeneratedInjector;
import com.daltanor.bianca.ui.landing.LandingMainFragment_GeneratedInjector;
import com.daltanor.bianca.ui.landing.M3LandingMainFragment_GeneratedInjector;
import com.daltanor.bianca.ui.landing.managegames.M3ManageGamesActivity_GeneratedInjector;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesActivity_GeneratedInjector;
import com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader_GeneratedInjector;
import com.daltanor.bianca.ui.landing.ui.M3LandingFloatingHeader_GeneratedInjector;
import com.daltanor.bianca.ui.moregame.M3MoreGamesActivity_GeneratedInjector;
import com.daltanor.bianca.ui.moregame.MoreGamesActivity_GeneratedInjector;
import com.daltanor.bianca.ui.neuron.installer.M3NeuronInstallerActivity_GeneratedInjector;
import com.daltanor.bianca.ui.neuron.installer.NeuronInstallerActivity_GeneratedInjector;
import com.daltanor.bianca.ui.neuron.startneuron.StartNeuronActivity_GeneratedInjector;
import com.daltanor.bianca.ui.oobe.M3OobeActivity_GeneratedInjector;
import com.daltanor.bianca.ui.oobe.M3OobeFragment_GeneratedInjector;
import com.daltanor.bianca.ui.oobe.OobeActivity_GeneratedInjector;
import com.daltanor.bianca.ui.oobe.OobeFragment_GeneratedInjector;
import com.daltanor.bianca.ui.pcmoregame.M3PcMoreGamesActivity_GeneratedInjector;
import com.daltanor.bianca.ui.pcmoregame.PcMoreGamesActivity_GeneratedInjector;
import com.daltanor.bianca.ui.permission.PermissionActivity_GeneratedInjector;
import com.daltanor.bianca.ui.permission.RequestUsbDevicePermissionActivity_GeneratedInjector;
import com.daltanor.bianca.ui.permissions.MultiPermissionsActivity_GeneratedInjector;
import com.daltanor.bianca.ui.razerid.M3RazerViewProfileActivity_GeneratedInjector;
import com.daltanor.bianca.ui.razerid.RazerIdGuestItemsActivity_GeneratedInjector;
import com.daltanor.bianca.ui.razerid.RazerIdLoggedInItemsActivity_GeneratedInjector;
import com.daltanor.bianca.ui.recovery.RecoveryActivity_GeneratedInjector;
import com.daltanor.bianca.ui.remap.KeyMappingActivity_GeneratedInjector;
import com.daltanor.bianca.ui.screenshot.GameScreenshotActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.FirmwareFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.SettingsActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.about.AboutActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.chroma.ChromaConfigFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.chroma.ColorPickerActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.controller.ControllerOptionsFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.customersupport.CustomerSupportActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.deadzone.DeadZoneActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.dev.DeveloperOptionsActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.dev.test.BleCommandTestActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.dev.test.RumbleCommandTestActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.feedback.FeedbackActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.firmware.FirmwareChangeLogActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.firmware.FirmwareUpdateActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.firmware.MandatoryFirmwareFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.haptic.HapticFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.help.HelpSupportFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.launcher.LauncherFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.neuron.computers.ComputersFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.neuron.computers.M3ComputersFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.neuron.devsettings.DevNeuronSettingsFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.M3ManualPairingActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.neuron.manualpairing.ManualPairingActivity_GeneratedInjector;
import com.daltanor.bianca.ui.settings.neuron.razerid.M3RazerIdOptionsFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.neuron.razerid.RazerIdOptionsFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.M3RemotePlayFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.neuron.streamingoptions.StreamingOptionsFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.nocontroller.NoControllerFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.remap.ButtonRemappingFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.remap.ButtonRemappingV2Fragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.streaming.StreamFragment_GeneratedInjector;
import com.daltanor.bianca.ui.settings.triggersrange.TriggersRangeAdjustmentActivity_GeneratedInjector;


import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

/**
 * Only a namespace for the nested component types, so each component can be named as
 * BiancaApplication_HiltComponents.X from elsewhere; the whole hierarchy is reached through
 * SingletonC.
 */
public final class BiancaApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; all useful members are static nested types.
   */
  private BiancaApplication_HiltComponents() {
  }

  /**
   * A component whose lifetime is the life of the application.
   */
  public abstract static class SingletonC implements BiancaApplication_GeneratedInjector,
      NexusReceiver_GeneratedInjector,
      PackageEventReceiver_GeneratedInjector,
      PhoneStateReceiver_GeneratedInjector,
      GlobalSingletonEntryPoint,
      NexusContentProvider.SharedContentProviderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Hilt reads this set to decide whether to turn off its fix for Fragment.getContext after
     * detach; the raw Set type means callers cast its elements themselves.
     */
    @Override
    public abstract Set getDisableFragmentGetContextFix();

    /**
     * Entry point for every activity: Hilt's retained-component manager takes this builder, seeds
     * it with a SavedStateHandleHolder and builds one ActivityRetainedC per activity instance that
     * survives configuration changes.
     */
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    /**
     * Each injected Service gets its own ServiceC from this builder, so service-scoped bindings
     * are never shared between two running services.
     */
    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }

  /**
   * A component whose lifetime is the life of the service.
   */
  public abstract static class ServiceC implements AppInstallTrackerBasicService_GeneratedInjector,
      AppInstallTrackerForegroundService_GeneratedInjector,
      ControllerForegroundService_GeneratedInjector,
      NexusFirebaseMessagingService_GeneratedInjector,
      HapticsMediaProjection_MediaProjectionForegroundService_GeneratedInjector,
      ScreenMediaProjection_MediaProjectionForegroundService_GeneratedInjector,
      OverlayService_GeneratedInjector,
      EstherConnectionForegroundService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Hilt's ServiceComponentManager uses this builder. It calls service first, then build, and
     * the service passed in becomes a binding available to everything in that ServiceC.
     */
    public interface Builder extends ServiceComponentBuilder {
      /**
       * Returns the general ServiceComponent type. The caller casts it to the matching injector
       * interface, for example OverlayService_GeneratedInjector, to inject the service.
       */
      @Override
      ServiceComponent build();

      /**
       * Must be called before build, because build needs the Service instance to satisfy the
       * Service binding; it returns the builder so the two calls chain.
       */
      @Override
      ServiceComponentBuilder service(Service service);
    }
  }

  /**
   * A component whose lifetime is the life of the activity retained.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * Seeded with a SavedStateHandleHolder, so that ViewModels created under this component can
     * get a SavedStateHandle tied to the owning activity's saved state.
     */
    public interface Builder extends ActivityRetainedComponentBuilder {
      /**
       * Called once per retained scope. The same ActivityRetainedC is reused across activity
       * recreation, so anything scoped to it outlives individual ActivityC instances.
       */
      @Override
      ActivityRetainedComponent build();

      /**
       * Has to be supplied before build; the holder is how the retained scope reaches the
       * saved-state registry of the activity that created it.
       */
      @Override
      ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder);
    }

    /**
     * Called each time an activity instance is created, so one ActivityRetainedC may produce
     * several ActivityC instances over rotations while keeping its own bindings.
     */
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    /**
     * Lets Hilt signal that the retained scope is finished, for example when the activity finishes
     * for good rather than being recreated, so listeners registered on this lifecycle can release
     * resources.
     */
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();
  }

  /**
   * A component whose lifetime is the life of the activity.
   */
  public abstract static class ActivityC implements M3SettingsActivity_GeneratedInjector,
      M3AboutActivity_GeneratedInjector,
      M3ColorPickerActivity_GeneratedInjector,
      M3FirmwareChangeLogActivity_GeneratedInjector,
      M3FirmwareUpdateActivity_GeneratedInjector,
      M3CustomerSupportActivity_GeneratedInjector,
      M3FeedbackActivity_GeneratedInjector,
      M3ThumbStickSettingsActivity_GeneratedInjector,
      M3TriggerOptionsActivity_GeneratedInjector,
      M3WebViewActivity_GeneratedInjector,
      HapticsMediaProjection_MediaProjectionActivity_GeneratedInjector,
      ScreenMediaProjection_MediaProjectionActivity_GeneratedInjector,
      DeeplinkActivity_GeneratedInjector,
      ArticleActivity_GeneratedInjector,
      M3ArticleActivity_GeneratedInjector,
      CapturesActivity_GeneratedInjector,
      GameDetailActivity1_GeneratedInjector,
      GameDetailActivity_GeneratedInjector,
      M3GameDetailActivity_GeneratedInjector,
      LandingActivity_GeneratedInjector,
      M3ManageGamesActivity_GeneratedInjector,
      ManageGamesActivity_GeneratedInjector,
      M3MoreGamesActivity_GeneratedInjector,
      MoreGamesActivity_GeneratedInjector,
      M3NeuronInstallerActivity_GeneratedInjector,
      NeuronInstallerActivity_GeneratedInjector,
      StartNeuronActivity_GeneratedInjector,
      M3OobeActivity_GeneratedInjector,
      OobeActivity_GeneratedInjector,
      M3PcMoreGamesActivity_GeneratedInjector,
      PcMoreGamesActivity_GeneratedInjector,
      PermissionActivity_GeneratedInjector,
      RequestUsbDevicePermissionActivity_GeneratedInjector,
      MultiPermissionsActivity_GeneratedInjector,
      M3RazerViewProfileActivity_GeneratedInjector,
      RazerIdGuestItemsActivity_GeneratedInjector,
      RazerIdLoggedInItemsActivity_GeneratedInjector,
      RecoveryActivity_GeneratedInjector,
      KeyMappingActivity_GeneratedInjector,
      GameScreenshotActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      AboutActivity_GeneratedInjector,
      ColorPickerActivity_GeneratedInjector,
      CustomerSupportActivity_GeneratedInjector,
      DeadZoneActivity_GeneratedInjector,
      DeveloperOptionsActivity_GeneratedInjector,
      BleCommandTestActivity_GeneratedInjector,
      RumbleCommandTestActivity_GeneratedInjector,
      FeedbackActivity_GeneratedInjector,
      FirmwareChangeLogActivity_GeneratedInjector,
      FirmwareUpdateActivity_GeneratedInjector,
      DevNeuronSettingsActivity_GeneratedInjector,
      M3ManualPairingActivity_GeneratedInjector,
      ManualPairingActivity_GeneratedInjector,
      TriggersRangeAdjustmentActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Hilt's ActivityComponentManager obtains this builder from ActivityRetainedC's
    // activityComponentBuilder, passes the activity and builds a fresh ActivityC for that activity
    // instance.
    public interface Builder extends ActivityComponentBuilder {
      /**
       * The activity is bound into ActivityC, so activity-scoped objects can depend on the exact
       * Activity instance; it must be set before build.
       */
      @Override
      ActivityComponentBuilder activity(Activity activity);

      /**
       * The result is cast by the activity to its own injector interface from the list above; an
       * activity not in that list has no inject method in this component.
       */
      @Override
      ActivityComponent build();
    }

    // Builds a ViewC for views whose context is the activity itself rather than a fragment; those
    // views cannot see fragment-scoped bindings.
    @Override
    public abstract ViewComponentBuilder viewComponentBuilder();

    // Each injected Fragment asks its host activity's ActivityC for this builder, so fragment
    // bindings can depend on activity-scoped and retained-scoped objects.
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    // Supplies the factory that Hilt installs as the activity's default ViewModel factory,
    // combining the keys from getViewModelKeys with the ViewModelC builder.
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    // Holds the keys of ViewModels that Hilt manages. When a requested ViewModel class is not
    // among these keys, Hilt leaves its creation to the non-Hilt factory instead of building a
    // ViewModelC.
    public abstract Map getViewModelKeys();

    // Used by the ViewModel factory: for each Hilt-managed ViewModel creation it builds a new
    // ViewModelC, seeded with a SavedStateHandle and a ViewModelLifecycle.
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();
  }

  /**
   * A component whose lifetime is the life of the fragment.
   */
  public abstract static class FragmentC implements M3ChromaConfigFragment_GeneratedInjector,
      M3ControllerItemsFragment_GeneratedInjector,
      M3ControllerOptionFragment_GeneratedInjector,
      M3FirmwareFragment_GeneratedInjector,
      M3FirmwareReleaseNoteContentFragment_GeneratedInjector,
      M3FirmwareReleaseNoteListFragment_GeneratedInjector,
      M3MandatoryFirmwareFragment_GeneratedInjector,
      M3HapticOptionFragment_GeneratedInjector,
      M3HelpSupportFragment_GeneratedInjector,
      M3LauncherFragment_GeneratedInjector,
      M3NoControllerFragment_GeneratedInjector,
      M3UnconnectedControllerSettingsFragment_GeneratedInjector,
      M3StreamingFragment_GeneratedInjector,
      M3GameOptionsFragment_GeneratedInjector,
      LandingMainFragment_GeneratedInjector,
      M3LandingMainFragment_GeneratedInjector,
      LandingFloatingHeader_GeneratedInjector,
      M3LandingFloatingHeader_GeneratedInjector,
      M3OobeFragment_GeneratedInjector,
      OobeFragment_GeneratedInjector,
      FirmwareFragment_GeneratedInjector,
      ChromaConfigFragment_GeneratedInjector,
      ControllerOptionsFragment_GeneratedInjector,
      MandatoryFirmwareFragment_GeneratedInjector,
      HapticFragment_GeneratedInjector,
      HelpSupportFragment_GeneratedInjector,
      LauncherFragment_GeneratedInjector,
      ComputersFragment_GeneratedInjector,
      M3ComputersFragment_GeneratedInjector,
      DevNeuronSettingsFragment_GeneratedInjector,
      M3RazerIdOptionsFragment_GeneratedInjector,
      RazerIdOptionsFragment_GeneratedInjector,
      M3RemotePlayFragment_GeneratedInjector,
      StreamingOptionsFragment_GeneratedInjector,
      NoControllerFragment_GeneratedInjector,
      StreamFragment_GeneratedInjector,
      ButtonRemappingFragment_GeneratedInjector,
      ButtonRemappingV2Fragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Hilt's FragmentComponentManager gets this builder from the host ActivityC. It binds the
    // fragment and then builds, creating one FragmentC per fragment instance.
    public interface Builder extends FragmentComponentBuilder {
      /**
       * Required before build; the fragment becomes available as a binding to fragment-scoped
       * objects and to views created through viewWithFragmentComponentBuilder.
       */
      @Override
      FragmentComponentBuilder fragment(Fragment fragment);

      /**
       * As with activities, the caller casts the result to the fragment's own injector interface
       * in the list above in order to inject it.
       */
      @Override
      FragmentComponent build();
    }

    // Used for views created inside a fragment. They get a ViewWithFragmentC whose parent is this
    // FragmentC, so they can reach fragment bindings that a plain ViewC cannot.
    @Override
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    // Lets a fragment's default ViewModel factory also produce Hilt ViewModels, in the same way as
    // the activity version in ActivityC.
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();
  }

  /**
   * A component whose lifetime is the life of the view.
   */
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Reached through ActivityC.viewComponentBuilder. It covers views whose context is not a
     * fragment, so only activity-level and wider bindings are visible to them.
     */
    public interface Builder extends ViewComponentBuilder {
      /**
       * Binds the view being injected. It must be set before build, since view-scoped objects may
       * depend on it.
       */
      ViewComponentBuilder view(View view);

      /**
       * Returns a component used only to inject that one view; building again for another view
       * gives it its own scope.
       */
      ViewComponent build();
    }
  }

  /**
   * A component whose lifetime is the life of the ViewModel.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Reached through ActivityC.getViewModelComponentBuilder. Both seeds below have to be set
     * before build, because each ViewModel's bindings may depend on them.
     */
    public interface Builder extends ViewModelComponentBuilder {
      /**
       * Supplies the SavedStateHandle for the ViewModel being created, so constructor-injected
       * ViewModels can read and write their saved state.
       */
      @Override
      ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

      /**
       * Supplies the lifecycle whose clear signal fires when the ViewModel is cleared, letting
       * ViewModel-scoped objects release resources at the same time.
       */
      @Override
      ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle);

      /**
       * One ViewModelC is built per ViewModel creation, so ViewModel-scoped bindings are never
       * shared between two ViewModels.
       */
      @Override
      ViewModelComponent build();
    }

    /**
     * Maps each Hilt ViewModel key to a provider. The factory looks up the requested class here
     * after building this component and creates the ViewModel from the provider.
     */
    @Override
    public abstract Map getHiltViewModelMap();

    /**
     * Parallel map for ViewModels created with assisted injection, where the factory gets an
     * assisted factory instead of a plain provider.
     */
    @Override
    public abstract Map getHiltViewModelAssistedMap();
  }

  /**
   * A component whose lifetime is the life of a view attached to a fragment.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached only through FragmentC.viewWithFragmentComponentBuilder, so its parent is always a
     * FragmentC and fragment-scoped bindings are visible to the view.
     */
    public interface Builder extends ViewWithFragmentComponentBuilder {
      /**
       * The view must be supplied before build so it is bound inside this component.
       */
      ViewWithFragmentComponentBuilder view(View view);

      /**
       * Produces the per-view component used to inject a view that lives in a fragment.
       */
      ViewWithFragmentComponent build();
    }
  }

  /**
   * Binds the builder of each component to its Hilt builder type.
   */
  public interface ViewWithFragmentCBuilderModule {
    /**
     * Lets ViewWithFragmentC.Builder be supplied wherever ViewWithFragmentComponentBuilder is
     * requested. FragmentC's viewWithFragmentComponentBuilder() returns that type.
     */
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Binds FragmentC.Builder to FragmentComponentBuilder, which ActivityC's
   * fragmentComponentBuilder returns and FragmentComponentManager asks for.
   */
  public interface FragmentCBuilderModule {
    /**
     * Without this binding, requests for FragmentComponentBuilder could not be satisfied and
     * fragment injection would have no builder to call.
     */
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Makes ViewC.Builder the answer to ActivityC.viewComponentBuilder, which views hosted directly
   * by an activity use.
   */
  public interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Makes ViewModelC.Builder the object returned by ActivityC.getViewModelComponentBuilder, so
   * Hilt's ViewModel factory can build ViewModelC.
   */
  public interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Makes ActivityC.Builder what ActivityRetainedC.activityComponentBuilder returns, connecting
   * each activity to its retained parent.
   */
  public interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Makes ActivityRetainedC.Builder the result of SingletonC.retainedComponentBuilder, the first
   * step for any activity.
   */
  public interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Links ServiceC.Builder to ServiceComponentBuilder so SingletonC.serviceComponentBuilder can
   * give services their own component.
   */
  public interface ServiceCBuilderModule {
    /**
     * Each service listed on ServiceC relies on this binding to get its ServiceC, since
     * ServiceComponentManager only asks for the Hilt builder type.
     */
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
