/*
 * Looks up and holds typed references to the views of the activity_developer_options layout, so
 * callers reach each control through a field instead of searching the hierarchy themselves.
 * Callers either inflate the layout through one of the two inflate methods, which both end in
 * bind, or pass an already inflated root straight to bind. bind looks up every required child by
 * id in a fixed order and, if all are found, hands them to the private constructor, which stores
 * them in public final fields. The first id that is not found stops the lookup and raises an
 * exception naming that id. The toolbar is held as its own nested binding rather than as a plain
 * view, and getRoot returns the ConstraintLayout that was bound.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.daltanor.bianca.R;


/** The type Activity developer options binding. */
public final class ActivityDeveloperOptionsBinding implements ViewBinding {
  /** The Action 10 button. */
  public final Button action10Button;

  /** The Action 11 button. */
  public final Button action11Button;

  /** The Action 12 button. */
  public final Button action12Button;

  /** The Action 13 button. */
  public final Button action13Button;

  /** The Action 14 button. */
  public final Button action14Button;

  /** The Action 15 button. */
  public final Button action15Button;

  /** The Action 16 button. */
  public final Button action16Button;

  /** The Action 17 button. */
  public final Button action17Button;

  /** The Action 18 button. */
  public final Button action18Button;

  /** The Action 19 button. */
  public final Button action19Button;

  /** The Action 20 button. */
  public final Button action20Button;

  /** The Action 4 button. */
  public final Button action4Button;

  /** The Action 5 button. */
  public final Button action5Button;

  /** The Action 6 button. */
  public final Button action6Button;

  /** The Action 7 button. */
  public final Button action7Button;

  /** The Action 8 button. */
  public final Button action8Button;

  /** The Action 9 button. */
  public final Button action9Button;

  /** The Action query button. */
  public final Button actionQueryButton;

  /** The Allow wallpaper option switch. */
  public final SwitchCompat allowWallpaperOptionSwitch;

  /** The Always allow virtual controller switch. */
  public final SwitchCompat alwaysAllowVirtualControllerSwitch;

  /** The Apply and restart button. */
  public final Button applyAndRestartButton;

  /** The Close button. */
  public final Button closeButton;

  /** The Save haptics JSON button. */
  public final Button buttonSaveHapticsJson;

  /** The Connect button. */
  public final Button connectButton;

  /** The Enable dynamic lighting. */
  public final SwitchCompat enableDynamicLighting;

  /** The Enable fw sdk log. */
  public final SwitchCompat enableFWSdkLog;

  /** The Enable haptics indicator. */
  public final SwitchCompat enableHapticsIndicator;

  /** The Enable high res icon. */
  public final SwitchCompat enableHighResIcon;

  /** The Enable package installer. */
  public final SwitchCompat enablePackageInstaller;

  /** The Enable random placeholder image. */
  public final SwitchCompat enableRandomPlaceholderImage;

  /** The Enable separate screen display. */
  public final SwitchCompat enableSeparateScreenDisplay;

  /** The Enable whatever. */
  public final SwitchCompat enableWhatever;

  /** The Et interhaptics encoder params json. */
  public final EditText etInterhapticsEncoderParamsJson;

  /** The Footer layout. */
  public final LinearLayout footerLayout;

  /** The Force auto x input mode compat. */
  public final SwitchCompat forceAutoXInputModeCompat;

  /** The Group interhaptics. */
  public final FrameLayout groupInterhaptics;

  /** The Layout interhaptics. */
  public final LinearLayout layoutInterhaptics;

  /** The Ll fcm token. */
  public final LinearLayout llFcmToken;

  /** The Ll in app installation id. */
  public final LinearLayout llInAppInstallationId;

  /** The Loading layout container. */
  public final ConstraintLayout loadingLayoutContainer;

  /** The Nested scroll view. */
  public final NestedScrollView nestedScrollView;

  /** The Neuron api env spinner. */
  public final AppCompatSpinner neuronApiEnvSpinner;

  /** The Nexus api env spinner. */
  public final AppCompatSpinner nexusApiEnvSpinner;

  /** The Razer id env spinner. */
  public final AppCompatSpinner razerIdEnvSpinner;

  /** The S 3 env spinner. */
  public final Spinner s3EnvSpinner;

  /** The Separator. */
  public final View separator;

  /** The Show debug toast switch. */
  public final SwitchCompat showDebugToastSwitch;

  /** The Sl interhaptics delay. */
  public final Slider slInterhapticsDelay;

  /** The Something switch. */
  public final SwitchCompat somethingSwitch;

  /** The Test surface view 1. */
  public final SurfaceView testSurfaceView1;

  /** The Test surface view 2. */
  public final SurfaceView testSurfaceView2;

  /** The Test surfaces container. */
  public final ConstraintLayout testSurfacesContainer;

  /** The Toolbar. */
  public final M3MaterialToolbarBinding toolbar;

  /** The Tv current game list url. */
  public final TextView tvCurrentGameListUrl;

  /** The Tv debug summary. */
  public final TextView tvDebugSummary;

  /** The Tv fcm token. */
  public final TextView tvFcmToken;

  /** The Tv in app installation id. */
  public final TextView tvInAppInstallationId;

  /** The Tv input valid. */
  public final TextView tvInputValid;

  /** The Tv interhaptics delay. */
  public final TextView tvInterhapticsDelay;

  /** The Tv interhaptics param title. */
  public final TextView tvInterhapticsParamTitle;

  /** The Tv query result. */
  public final TextView tvQueryResult;

  /** The Tv razer id env spinner. */
  public final TextView tvRazerIdEnvSpinner;

  /**
   * The top view of the bound hierarchy. It is kept private and exposed only through getRoot. bind
   * casts whatever view it was given to ConstraintLayout, so this holds the caller's own root view
   * object rather than any copy of it.
   */
  private final ConstraintLayout rootView;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned non-null. Every field therefore holds a real view once construction
   * finishes. Arguments are matched purely by position and many share a type, so reordering two
   * Button parameters here without also reordering the call in bind would still compile but would
   * wire each field to the wrong button.
   */
  private ActivityDeveloperOptionsBinding(
      ConstraintLayout rootView,
      Button action10Button,
      Button action11Button,
      Button action12Button,
      Button action13Button,
      Button action14Button,
      Button action15Button,
      Button action16Button,
      Button action17Button,
      Button action18Button,
      Button action19Button,
      Button action20Button,
      Button action4Button,
      Button action5Button,
      Button action6Button,
      Button action7Button,
      Button action8Button,
      Button action9Button,
      Button actionQueryButton,
      SwitchCompat allowWallpaperOptionSwitch,
      SwitchCompat alwaysAllowVirtualControllerSwitch,
      Button applyAndRestartButton,
      Button closeButton,
      Button buttonSaveHapticsJson,
      Button connectButton,
      SwitchCompat enableDynamicLighting,
      SwitchCompat enableFWSdkLog,
      SwitchCompat enableHapticsIndicator,
      SwitchCompat enableHighResIcon,
      SwitchCompat enablePackageInstaller,
      SwitchCompat enableRandomPlaceholderImage,
      SwitchCompat enableSeparateScreenDisplay,
      SwitchCompat enableWhatever,
      EditText etInterhapticsEncoderParamsJson,
      LinearLayout footerLayout,
      SwitchCompat forceAutoXInputModeCompat,
      FrameLayout groupInterhaptics,
      LinearLayout layoutInterhaptics,
      LinearLayout llFcmToken,
      LinearLayout llInAppInstallationId,
      ConstraintLayout loadingLayoutContainer,
      NestedScrollView nestedScrollView,
      AppCompatSpinner neuronApiEnvSpinner,
      AppCompatSpinner nexusApiEnvSpinner,
      AppCompatSpinner razerIdEnvSpinner,
      Spinner s3EnvSpinner,
      View separator,
      SwitchCompat showDebugToastSwitch,
      Slider slInterhapticsDelay,
      SwitchCompat somethingSwitch,
      SurfaceView testSurfaceView1,
      SurfaceView testSurfaceView2,
      ConstraintLayout testSurfacesContainer,
      M3MaterialToolbarBinding toolbar,
      TextView tvCurrentGameListUrl,
      TextView tvDebugSummary,
      TextView tvFcmToken,
      TextView tvInAppInstallationId,
      TextView tvInputValid,
      TextView tvInterhapticsDelay,
      TextView tvInterhapticsParamTitle,
      TextView tvQueryResult,
      TextView tvRazerIdEnvSpinner) {
    // Each assignment stores the exact view instance found in the inflated hierarchy. The fields
    // are final and set only here, so a binding always refers to one hierarchy for its whole life;
    // to bind a freshly inflated layout, create a new binding.
    this.rootView = rootView;
    this.action10Button = action10Button;
    this.action11Button = action11Button;
    this.action12Button = action12Button;
    this.action13Button = action13Button;
    this.action14Button = action14Button;
    this.action15Button = action15Button;
    this.action16Button = action16Button;
    this.action17Button = action17Button;
    this.action18Button = action18Button;
    this.action19Button = action19Button;
    this.action20Button = action20Button;
    // The action buttons are stored and looked up in string order of their names, which places
    // "action10" through "action20" ahead of "action4" through "action9". The numeric order is not
    // used anywhere in this class.
    this.action4Button = action4Button;
    this.action5Button = action5Button;
    this.action6Button = action6Button;
    this.action7Button = action7Button;
    this.action8Button = action8Button;
    this.action9Button = action9Button;
    this.actionQueryButton = actionQueryButton;
    this.allowWallpaperOptionSwitch = allowWallpaperOptionSwitch;
    this.alwaysAllowVirtualControllerSwitch = alwaysAllowVirtualControllerSwitch;
    this.applyAndRestartButton = applyAndRestartButton;
    this.closeButton = closeButton;
    this.buttonSaveHapticsJson = buttonSaveHapticsJson;
    this.connectButton = connectButton;
    this.enableDynamicLighting = enableDynamicLighting;
    this.enableFWSdkLog = enableFWSdkLog;
    this.enableHapticsIndicator = enableHapticsIndicator;
    this.enableHighResIcon = enableHighResIcon;
    this.enablePackageInstaller = enablePackageInstaller;
    this.enableRandomPlaceholderImage = enableRandomPlaceholderImage;
    this.enableSeparateScreenDisplay = enableSeparateScreenDisplay;
    this.enableWhatever = enableWhatever;
    this.etInterhapticsEncoderParamsJson = etInterhapticsEncoderParamsJson;
    this.footerLayout = footerLayout;
    this.forceAutoXInputModeCompat = forceAutoXInputModeCompat;
    this.groupInterhaptics = groupInterhaptics;
    this.layoutInterhaptics = layoutInterhaptics;
    this.llFcmToken = llFcmToken;
    this.llInAppInstallationId = llInAppInstallationId;
    this.loadingLayoutContainer = loadingLayoutContainer;
    this.nestedScrollView = nestedScrollView;
    this.neuronApiEnvSpinner = neuronApiEnvSpinner;
    this.nexusApiEnvSpinner = nexusApiEnvSpinner;
    this.razerIdEnvSpinner = razerIdEnvSpinner;
    this.s3EnvSpinner = s3EnvSpinner;
    this.separator = separator;
    this.showDebugToastSwitch = showDebugToastSwitch;
    this.slInterhapticsDelay = slInterhapticsDelay;
    this.somethingSwitch = somethingSwitch;
    this.testSurfaceView1 = testSurfaceView1;
    this.testSurfaceView2 = testSurfaceView2;
    this.testSurfacesContainer = testSurfacesContainer;
    // This field holds the binding object built from the toolbar view, not the view itself.
    // Callers reach the toolbar's own controls through the nested binding's fields.
    this.toolbar = toolbar;
    this.tvCurrentGameListUrl = tvCurrentGameListUrl;
    this.tvDebugSummary = tvDebugSummary;
    this.tvFcmToken = tvFcmToken;
    this.tvInAppInstallationId = tvInAppInstallationId;
    this.tvInputValid = tvInputValid;
    this.tvInterhapticsDelay = tvInterhapticsDelay;
    this.tvInterhapticsParamTitle = tvInterhapticsParamTitle;
    this.tvQueryResult = tvQueryResult;
    this.tvRazerIdEnvSpinner = tvRazerIdEnvSpinner;
  }

  /**
   * Inflate activity developer options binding.
   *
   * @param inflater the inflater
   * @return the activity developer options binding
   */
  public static ActivityDeveloperOptionsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from any
    // container. The caller has to place the returned getRoot() into the window or a view group
    // itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity developer options binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity developer options binding
   */
  public static ActivityDeveloperOptionsBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attachToParent is true, so the inflater
    // returns the layout's own root instead of the parent. With a non-null parent the inflater
    // still builds layout params for the root from that parent's type. Attaching happens by hand
    // on the next lines instead.
    View root = inflater.inflate(R.layout.activity_developer_options, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException. With attachToParent false, a null parent is accepted and behaves like
    // the one-argument inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after the view has been attached, if attaching was requested. As a result, a
    // layout missing a required id is still added to the parent before the NullPointerException
    // from bind is thrown.
    return bind(root);
  }

  /**
   * Bind activity developer options binding.
   *
   * @param rootView the root view
   * @return the activity developer options binding
   */
  public static ActivityDeveloperOptionsBinding bind(View rootView) {
    // Holds the id of the lookup currently in progress. Each step overwrites it before searching,
    // so after a break it names exactly the view that was not found, and the error path below can
    // report it.
    int id;
    // Labelled block used as an early-exit path. A break from any null check skips the constructor
    // call and falls through to the error code after the block. The only normal way out is the
    // return inside the block, which is reached only if every lookup succeeds.
    missingId:
    {
      // Every lookup follows the same pattern: set id, search the children of rootView, cast the
      // result, and stop at the first null. ViewBindings.findChildViewById searches only the
      // children of rootView, not rootView itself. If rootView is not a ViewGroup, the search
      // finds nothing, so the very first lookup fails and its id is the one reported.
      id = R.id.action10Button;
      // The cast is checked at run time. If the layout gives this id to a view that is not a
      // Button, bind throws a ClassCastException here instead of the missing-view
      // NullPointerException. The same holds for every typed lookup below.
      Button action10Button = (Button) ViewBindings.findChildViewById(rootView, id);
      // The checks run in a fixed order, and only the first missing id is ever reported. For
      // example, if both closeButton and connectButton were absent, the break at closeButton would
      // fire first, and the message would never mention connectButton.
      if (action10Button == null) break missingId;

      id = R.id.action11Button;
      Button action11Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action11Button == null) break missingId;

      id = R.id.action12Button;
      Button action12Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action12Button == null) break missingId;

      id = R.id.action13Button;
      Button action13Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action13Button == null) break missingId;

      id = R.id.action14Button;
      Button action14Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action14Button == null) break missingId;

      id = R.id.action15Button;
      Button action15Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action15Button == null) break missingId;

      id = R.id.action16Button;
      Button action16Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action16Button == null) break missingId;

      id = R.id.action17Button;
      Button action17Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action17Button == null) break missingId;

      id = R.id.action18Button;
      Button action18Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action18Button == null) break missingId;

      id = R.id.action19Button;
      Button action19Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action19Button == null) break missingId;

      id = R.id.action20Button;
      Button action20Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action20Button == null) break missingId;

      // The lookup order mirrors the field order, so action4Button is checked only after
      // action20Button has already been found.
      id = R.id.action4Button;
      Button action4Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action4Button == null) break missingId;

      id = R.id.action5Button;
      Button action5Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action5Button == null) break missingId;

      id = R.id.action6Button;
      Button action6Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action6Button == null) break missingId;

      id = R.id.action7Button;
      Button action7Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action7Button == null) break missingId;

      id = R.id.action8Button;
      Button action8Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action8Button == null) break missingId;

      id = R.id.action9Button;
      Button action9Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (action9Button == null) break missingId;

      id = R.id.actionQueryButton;
      Button actionQueryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionQueryButton == null) break missingId;

      id = R.id.allowWallpaperOptionSwitch;
      SwitchCompat allowWallpaperOptionSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (allowWallpaperOptionSwitch == null) break missingId;

      id = R.id.alwaysAllowVirtualControllerSwitch;
      SwitchCompat alwaysAllowVirtualControllerSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (alwaysAllowVirtualControllerSwitch == null) break missingId;

      id = R.id.applyAndRestartButton;
      Button applyAndRestartButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (applyAndRestartButton == null) break missingId;

      id = R.id.closeButton;
      Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) break missingId;

      // The field name does not follow the order of its neighbours, but lookups go by resource id.
      // Renaming a field does not change which view is found; changing the id constant does.
      id = R.id.buttonSaveHapticsJson;
      Button buttonSaveHapticsJson = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveHapticsJson == null) break missingId;

      id = R.id.connectButton;
      Button connectButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) break missingId;

      id = R.id.enableDynamicLighting;
      SwitchCompat enableDynamicLighting = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enableDynamicLighting == null) break missingId;

      id = R.id.enableFWSdkLog;
      SwitchCompat enableFWSdkLog = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enableFWSdkLog == null) break missingId;

      id = R.id.enableHapticsIndicator;
      SwitchCompat enableHapticsIndicator = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enableHapticsIndicator == null) break missingId;

      id = R.id.enableHighResIcon;
      SwitchCompat enableHighResIcon = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enableHighResIcon == null) break missingId;

      id = R.id.enablePackageInstaller;
      SwitchCompat enablePackageInstaller = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enablePackageInstaller == null) break missingId;

      id = R.id.enableRandomPlaceholderImage;
      SwitchCompat enableRandomPlaceholderImage = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enableRandomPlaceholderImage == null) break missingId;

      id = R.id.enableSeparateScreenDisplay;
      SwitchCompat enableSeparateScreenDisplay = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enableSeparateScreenDisplay == null) break missingId;

      id = R.id.enableWhatever;
      SwitchCompat enableWhatever = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enableWhatever == null) break missingId;

      // The resource id uses snake case while the field uses camel case. Only the R.id constant
      // decides which view is found, so the two names do not need to agree.
      id = R.id.et_interhaptics_encoder_params_json;
      EditText etInterhapticsEncoderParamsJson = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etInterhapticsEncoderParamsJson == null) break missingId;

      id = R.id.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) break missingId;

      id = R.id.forceAutoXInputModeCompat;
      SwitchCompat forceAutoXInputModeCompat = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (forceAutoXInputModeCompat == null) break missingId;

      id = R.id.groupInterhaptics;
      FrameLayout groupInterhaptics = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupInterhaptics == null) break missingId;

      id = R.id.layout_interhaptics;
      LinearLayout layoutInterhaptics = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutInterhaptics == null) break missingId;

      id = R.id.ll_fcm_token;
      LinearLayout llFcmToken = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFcmToken == null) break missingId;

      id = R.id.ll_in_app_installation_id;
      LinearLayout llInAppInstallationId = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInAppInstallationId == null) break missingId;

      id = R.id.loading_layout_container;
      ConstraintLayout loadingLayoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutContainer == null) break missingId;

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) break missingId;

      id = R.id.neuronApiEnvSpinner;
      // neuronApiEnvSpinner, nexusApiEnvSpinner and the spinner looked up just below are cast to
      // AppCompatSpinner, so each layout element must be that class or a subclass, or the cast
      // fails.
      AppCompatSpinner neuronApiEnvSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (neuronApiEnvSpinner == null) break missingId;

      id = R.id.nexusApiEnvSpinner;
      AppCompatSpinner nexusApiEnvSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (nexusApiEnvSpinner == null) break missingId;

      id = R.id.razerIdEnvSpinner;
      AppCompatSpinner razerIdEnvSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (razerIdEnvSpinner == null) break missingId;

      id = R.id.s3EnvSpinner;
      // Cast to the plain Spinner type. Because AppCompatSpinner is a subclass of Spinner, this
      // lookup accepts either class in the layout, unlike the AppCompatSpinner casts above.
      Spinner s3EnvSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (s3EnvSpinner == null) break missingId;

      id = R.id.separator;
      // No cast is applied, because the field's type is View. Any view class in the layout with
      // this id is accepted, and only a missing view stops binding.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) break missingId;

      id = R.id.show_debug_toast_switch;
      SwitchCompat showDebugToastSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (showDebugToastSwitch == null) break missingId;

      id = R.id.slInterhapticsDelay;
      // Slider comes from the Material components library. A layout element of any other class
      // with this id fails the cast.
      Slider slInterhapticsDelay = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (slInterhapticsDelay == null) break missingId;

      id = R.id.somethingSwitch;
      // somethingSwitch is checked like every other switch. Its name has no bearing on the lookup,
      // which uses only R.id.somethingSwitch.
      SwitchCompat somethingSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (somethingSwitch == null) break missingId;

      id = R.id.test_surface_view1;
      // Both test surface views and their container are required just like the other controls.
      // Removing any of them from the layout makes bind fail, even if no caller uses them.
      SurfaceView testSurfaceView1 = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (testSurfaceView1 == null) break missingId;

      id = R.id.test_surface_view2;
      SurfaceView testSurfaceView2 = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (testSurfaceView2 == null) break missingId;

      id = R.id.test_surfaces_container;
      ConstraintLayout testSurfacesContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (testSurfacesContainer == null) break missingId;

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View, with no cast, because it is not stored directly.
      // It is passed to M3MaterialToolbarBinding.bind, which builds its own binding from it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      // This null check is written with braces but has the same effect as the one-line checks: a
      // missing toolbar id ends the block, and that id is reported.
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created only after the toolbar view is confirmed present. Any
      // lookups M3MaterialToolbarBinding.bind performs inside that view happen here, before the
      // remaining views of this layout are checked.
      M3MaterialToolbarBinding binding_toolbar = M3MaterialToolbarBinding.bind(toolbar);

      id = R.id.tv_current_game_list_url;
      TextView tvCurrentGameListUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentGameListUrl == null) break missingId;

      id = R.id.tvDebugSummary;
      TextView tvDebugSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDebugSummary == null) break missingId;

      id = R.id.tv_fcm_token;
      TextView tvFcmToken = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFcmToken == null) break missingId;

      id = R.id.tv_in_app_installation_id;
      TextView tvInAppInstallationId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInAppInstallationId == null) break missingId;

      id = R.id.tv_input_valid;
      TextView tvInputValid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInputValid == null) break missingId;

      id = R.id.tvInterhapticsDelay;
      TextView tvInterhapticsDelay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInterhapticsDelay == null) break missingId;

      id = R.id.tv_interhaptics_param_title;
      TextView tvInterhapticsParamTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInterhapticsParamTitle == null) break missingId;

      id = R.id.tvQueryResult;
      TextView tvQueryResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQueryResult == null) break missingId;

      id = R.id.tv_razerIdEnvSpinner;
      TextView tvRazerIdEnvSpinner = (TextView) ViewBindings.findChildViewById(rootView, id);
      // This is the last required view. Reaching the next line means every lookup above returned
      // non-null, so the constructor receives no null arguments.
      if (tvRazerIdEnvSpinner == null) break missingId;

      // rootView is cast to ConstraintLayout only at this point. A root of any other class passes
      // all the child lookups and then fails here with a ClassCastException. The arguments must
      // stay in the constructor's parameter order, with binding_toolbar passed where the toolbar
      // field is expected.
      return new ActivityDeveloperOptionsBinding(
          (ConstraintLayout) rootView,
          action10Button,
          action11Button,
          action12Button,
          action13Button,
          action14Button,
          action15Button,
          action16Button,
          action17Button,
          action18Button,
          action19Button,
          action20Button,
          action4Button,
          action5Button,
          action6Button,
          action7Button,
          action8Button,
          action9Button,
          actionQueryButton,
          allowWallpaperOptionSwitch,
          alwaysAllowVirtualControllerSwitch,
          applyAndRestartButton,
          closeButton,
          buttonSaveHapticsJson,
          connectButton,
          enableDynamicLighting,
          enableFWSdkLog,
          enableHapticsIndicator,
          enableHighResIcon,
          enablePackageInstaller,
          enableRandomPlaceholderImage,
          enableSeparateScreenDisplay,
          enableWhatever,
          etInterhapticsEncoderParamsJson,
          footerLayout,
          forceAutoXInputModeCompat,
          groupInterhaptics,
          layoutInterhaptics,
          llFcmToken,
          llInAppInstallationId,
          loadingLayoutContainer,
          nestedScrollView,
          neuronApiEnvSpinner,
          nexusApiEnvSpinner,
          razerIdEnvSpinner,
          s3EnvSpinner,
          separator,
          showDebugToastSwitch,
          slInterhapticsDelay,
          somethingSwitch,
          testSurfaceView1,
          testSurfaceView2,
          testSurfacesContainer,
          binding_toolbar,
          tvCurrentGameListUrl,
          tvDebugSummary,
          tvFcmToken,
          tvInAppInstallationId,
          tvInputValid,
          tvInterhapticsDelay,
          tvInterhapticsParamTitle,
          tvQueryResult,
          tvRazerIdEnvSpinner);
    }
    // Turns the numeric id into its full resource name, for example
    // "com.daltanor.bianca:id/closeButton". This throws Resources.NotFoundException instead if id is
    // not a resource of this package.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is the fixed prefix
    // followed by the resource name. The id variable still holds the value set at the failed step,
    // so the message names that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Implements ViewBinding, so code written against that interface can get the root without
   * knowing the layout.
   */
  @Override
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout instance on every call, namely the view that was passed to
    // bind. When the binding came from inflate, this is the freshly inflated root.
    return rootView;
  }
}
