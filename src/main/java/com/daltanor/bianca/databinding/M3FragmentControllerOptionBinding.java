/*
 * Binds the controller options layout, whose root is a ScrollView, to seventeen references: the
 * inner LinearLayout, two remapping groups, eight included rows wrapped in their own bindings, two
 * note views, two headings, and the root held twice. inflate builds
 * R.layout.m3_fragment_controller_option and passes the tree to bind. bind looks up fifteen
 * children in a fixed order and either returns a fully filled binding or throws a
 * NullPointerException naming the first missing id. Remapping group, polling rate and thumbstick
 * calibration each come as an Android and PC pair of fields of the same type.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.settings.preference.M3ButtonRemappingPreferenceGroup;
import com.daltanor.bianca.ui.settings.preference.M3NotePreference;


/**
 * Only bind constructs instances, so a binding exists only after all fifteen looked-up children
 * were found.
 */
public final class M3FragmentControllerOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout controllerOptionViews;

  @NonNull
  public final M3ButtonRemappingPreferenceGroup groupButtonRemappingAndroid;

  @NonNull
  public final M3ButtonRemappingPreferenceGroup groupButtonRemappingPc;

  @NonNull
  public final M3ItemSettingsActionBinding prefPollingRateAndroid;

  @NonNull
  public final M3ItemSettingsActionBinding prefPollingRatePc;

  @NonNull
  public final M3ItemSettingsActionBinding prefThumbstickCalibrationAndroid;

  @NonNull
  public final M3ItemSettingsActionBinding prefThumbstickCalibrationPc;

  @NonNull
  public final M3ItemSettingsActionBinding preferenceAutoXinputMode;

  @NonNull
  public final M3NotePreference preferenceControllerInputModeNote;

  /**
   * The only included row bound as a slider; the other seven included rows use the action-row
   * binding.
   */
  @NonNull
  public final M3ItemSettingsSliderBinding preferenceHapticsStrength;

  @NonNull
  public final M3NotePreference preferenceHapticsStrengthNote;

  @NonNull
  public final M3ItemSettingsActionBinding preferenceManualControllerInputMode;

  @NonNull
  public final M3ItemSettingsActionBinding preferenceTriggerOptions;

  /**
   * Refers to the same ScrollView as rootView, exposing the root as a public field as well as
   * through getRoot.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAndroidControllerConfiguration;

  @NonNull
  public final TextView tvPcControllerConfiguration;

  /**
   * Many neighbouring parameters share a type, such as each Android and PC pair, so swapping two
   * arguments in bind would still type-check and bind the wrong row.
   */
  private M3FragmentControllerOptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout controllerOptionViews,
      @NonNull M3ButtonRemappingPreferenceGroup groupButtonRemappingAndroid,
      @NonNull M3ButtonRemappingPreferenceGroup groupButtonRemappingPc,
      @NonNull M3ItemSettingsActionBinding prefPollingRateAndroid,
      @NonNull M3ItemSettingsActionBinding prefPollingRatePc,
      @NonNull M3ItemSettingsActionBinding prefThumbstickCalibrationAndroid,
      @NonNull M3ItemSettingsActionBinding prefThumbstickCalibrationPc,
      @NonNull M3ItemSettingsActionBinding preferenceAutoXinputMode,
      @NonNull M3NotePreference preferenceControllerInputModeNote,
      @NonNull M3ItemSettingsSliderBinding preferenceHapticsStrength,
      @NonNull M3NotePreference preferenceHapticsStrengthNote,
      @NonNull M3ItemSettingsActionBinding preferenceManualControllerInputMode,
      @NonNull M3ItemSettingsActionBinding preferenceTriggerOptions,
      @NonNull ScrollView scrollView, @NonNull TextView tvAndroidControllerConfiguration,
      @NonNull TextView tvPcControllerConfiguration) {
    this.rootView = rootView;
    this.controllerOptionViews = controllerOptionViews;
    this.groupButtonRemappingAndroid = groupButtonRemappingAndroid;
    this.groupButtonRemappingPc = groupButtonRemappingPc;
    this.prefPollingRateAndroid = prefPollingRateAndroid;
    this.prefPollingRatePc = prefPollingRatePc;
    this.prefThumbstickCalibrationAndroid = prefThumbstickCalibrationAndroid;
    this.prefThumbstickCalibrationPc = prefThumbstickCalibrationPc;
    this.preferenceAutoXinputMode = preferenceAutoXinputMode;
    this.preferenceControllerInputModeNote = preferenceControllerInputModeNote;
    this.preferenceHapticsStrength = preferenceHapticsStrength;
    this.preferenceHapticsStrengthNote = preferenceHapticsStrengthNote;
    this.preferenceManualControllerInputMode = preferenceManualControllerInputMode;
    this.preferenceTriggerOptions = preferenceTriggerOptions;
    this.scrollView = scrollView;
    this.tvAndroidControllerConfiguration = tvAndroidControllerConfiguration;
    this.tvPcControllerConfiguration = tvPcControllerConfiguration;
  }

  /**
   * Returns the ScrollView root, the same object held in scrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no container layout parameters.
   */
  @NonNull
  public static M3FragmentControllerOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater build layout parameters for the root; attachToParent
   * true with a null parent fails at addView.
   */
  @NonNull
  public static M3FragmentControllerOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the returned view is the ScrollView root that bind casts,
    // not parent.
    View root = inflater.inflate(R.layout.m3_fragment_controller_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in a fixed order, and the first null ends the search. A view of the
   * wrong type under a known id throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static M3FragmentControllerOptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    // Every break from this block leads to the error path below; only a run with all lookups
    // non-null reaches the return.
    missingId: {
      id = R.id.controller_option_views;
      LinearLayout controllerOptionViews = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controllerOptionViews == null) {
        break missingId;
      }

      id = R.id.group_button_remapping_android;
      M3ButtonRemappingPreferenceGroup groupButtonRemappingAndroid = (M3ButtonRemappingPreferenceGroup) ViewBindings.findChildViewById(rootView, id);
      if (groupButtonRemappingAndroid == null) {
        break missingId;
      }

      id = R.id.group_button_remapping_pc;
      M3ButtonRemappingPreferenceGroup groupButtonRemappingPc = (M3ButtonRemappingPreferenceGroup) ViewBindings.findChildViewById(rootView, id);
      if (groupButtonRemappingPc == null) {
        break missingId;
      }

      id = R.id.pref_polling_rate_android;
      // Included rows are found as plain Views and then bound by the row binding, whose own bind
      // can throw for a missing view inside the row.
      View prefPollingRateAndroid = ViewBindings.findChildViewById(rootView, id);
      if (prefPollingRateAndroid == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_prefPollingRateAndroid = M3ItemSettingsActionBinding.bind(prefPollingRateAndroid);

      id = R.id.pref_polling_rate_pc;
      View prefPollingRatePc = ViewBindings.findChildViewById(rootView, id);
      if (prefPollingRatePc == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_prefPollingRatePc = M3ItemSettingsActionBinding.bind(prefPollingRatePc);

      id = R.id.pref_thumbstick_calibration_android;
      View prefThumbstickCalibrationAndroid = ViewBindings.findChildViewById(rootView, id);
      if (prefThumbstickCalibrationAndroid == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_prefThumbstickCalibrationAndroid = M3ItemSettingsActionBinding.bind(prefThumbstickCalibrationAndroid);

      id = R.id.pref_thumbstick_calibration_pc;
      View prefThumbstickCalibrationPc = ViewBindings.findChildViewById(rootView, id);
      if (prefThumbstickCalibrationPc == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_prefThumbstickCalibrationPc = M3ItemSettingsActionBinding.bind(prefThumbstickCalibrationPc);

      id = R.id.preference_auto_xinput_mode;
      View preferenceAutoXinputMode = ViewBindings.findChildViewById(rootView, id);
      if (preferenceAutoXinputMode == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_preferenceAutoXinputMode = M3ItemSettingsActionBinding.bind(preferenceAutoXinputMode);

      id = R.id.preference_controller_input_mode_note;
      M3NotePreference preferenceControllerInputModeNote = (M3NotePreference) ViewBindings.findChildViewById(rootView, id);
      if (preferenceControllerInputModeNote == null) {
        break missingId;
      }

      id = R.id.preference_haptics_strength;
      // This row is wrapped in the slider binding, unlike the action rows around it, so its inner
      // views differ from theirs.
      View preferenceHapticsStrength = ViewBindings.findChildViewById(rootView, id);
      if (preferenceHapticsStrength == null) {
        break missingId;
      }
      M3ItemSettingsSliderBinding binding_preferenceHapticsStrength = M3ItemSettingsSliderBinding.bind(preferenceHapticsStrength);

      id = R.id.preference_haptics_strength_note;
      M3NotePreference preferenceHapticsStrengthNote = (M3NotePreference) ViewBindings.findChildViewById(rootView, id);
      if (preferenceHapticsStrengthNote == null) {
        break missingId;
      }

      id = R.id.preference_manual_controller_input_mode;
      View preferenceManualControllerInputMode = ViewBindings.findChildViewById(rootView, id);
      if (preferenceManualControllerInputMode == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_preferenceManualControllerInputMode = M3ItemSettingsActionBinding.bind(preferenceManualControllerInputMode);

      id = R.id.preference_trigger_options;
      View preferenceTriggerOptions = ViewBindings.findChildViewById(rootView, id);
      if (preferenceTriggerOptions == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_preferenceTriggerOptions = M3ItemSettingsActionBinding.bind(preferenceTriggerOptions);

      // Casts the root mid-way with no id assignment. A root that is not a ScrollView throws
      // ClassCastException here, before the two headings are looked up.
      ScrollView scrollView = (ScrollView) rootView;

      // id is set again before the heading lookup, so a missing heading is reported under its own
      // id and not the trigger-options id left by the step before.
      id = R.id.tv_android_controller_configuration;
      TextView tvAndroidControllerConfiguration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidControllerConfiguration == null) {
        break missingId;
      }

      id = R.id.tv_pc_controller_configuration;
      TextView tvPcControllerConfiguration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPcControllerConfiguration == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as scrollView.
      return new M3FragmentControllerOptionBinding((ScrollView) rootView, controllerOptionViews,
          groupButtonRemappingAndroid, groupButtonRemappingPc, binding_prefPollingRateAndroid,
          binding_prefPollingRatePc, binding_prefThumbstickCalibrationAndroid,
          binding_prefThumbstickCalibrationPc, binding_preferenceAutoXinputMode,
          preferenceControllerInputModeNote, binding_preferenceHapticsStrength,
          preferenceHapticsStrengthNote, binding_preferenceManualControllerInputMode,
          binding_preferenceTriggerOptions, scrollView, tvAndroidControllerConfiguration,
          tvPcControllerConfiguration);
    }
    // The message gives package, type and entry, for example
    // com.daltanor.bianca:id/preference_trigger_options when that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // If only tv_pc_controller_configuration is absent, every earlier lookup succeeds and the
    // message ends in id/tv_pc_controller_configuration.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
