/*
 * Connects the views of the fragment_controller_options layout to typed, non-null fields so
 * fragment code can reach them without its own lookups. Either inflate method builds the view tree
 * from the layout and passes its root to bind. bind looks up every required id in a fixed order
 * and hands the results to the private constructor, which only stores them. If any id is absent,
 * no binding is created and a NullPointerException names the first missing id. After construction
 * the fields never change, and the binding holds no other state.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.settings.controlleroptions.views.SliderLabelView;
import com.daltanor.bianca.ui.settings.preference.ButtonRemappingPreferenceGroup;
import com.daltanor.bianca.ui.settings.preference.PollingRatePreference;
import com.daltanor.bianca.ui.settings.preference.SimplePreference;
import com.daltanor.bianca.ui.settings.preference.SimplePreferenceGroup;


/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private. Every public field is therefore set to a view that bind actually found.
 */
public final class FragmentControllerOptionsBinding implements ViewBinding {
  /**
   * The root stays private and is exposed through getRoot. It is the same object as the public
   * scrollView field.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioGroup controllerApiOptions;

  @NonNull
  public final AppCompatTextView controllerApiTitle;

  @NonNull
  public final ConstraintLayout controllerOptionViews;

  @NonNull
  public final AppCompatTextView descriptionAutoControllerInputMode;

  @NonNull
  public final AppCompatTextView descriptionAutoInvertVibrationEnabled;

  /**
   * Typed as a project preference container rather than a plain layout. If the view found under
   * this id is of another class, bind fails with a ClassCastException rather than the missing-id
   * error.
   */
  @NonNull
  public final SimplePreferenceGroup groupAndroidControllerConfiguration;

  @NonNull
  public final ConstraintLayout groupAutoInvertVibrationEnabled;

  @NonNull
  public final ButtonRemappingPreferenceGroup groupButtonRemappingAndroid;

  @NonNull
  public final ButtonRemappingPreferenceGroup groupButtonRemappingPc;

  /**
   * Group is a ConstraintLayout helper that applies its visibility to the views it references, so
   * changing this one view shows or hides that set together. The layout decides which views are in
   * the set.
   */
  @NonNull
  public final Group groupControllerInputMode;

  @NonNull
  public final Group groupHapticIntensity;

  @NonNull
  public final Group groupManualControllerInputMode;

  @NonNull
  public final SimplePreferenceGroup groupPcControllerConfiguration;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatTextView hapticHigh;

  @NonNull
  public final AppCompatTextView hapticIntensityTitle;

  @NonNull
  public final AppCompatTextView hapticLow;

  @NonNull
  public final AppCompatTextView hapticMedium;

  @NonNull
  public final AppCompatTextView hapticNote;

  @NonNull
  public final SeekBar hapticSeekbar;

  @NonNull
  public final ConstraintLayout hapticSeekbarLabels;

  /**
   * This is a separate id from hapticSeekbarLabels, and both are required. A layout that provides
   * only one of them makes bind throw.
   */
  @NonNull
  public final ConstraintLayout hapticSeekbarLabels3;

  @NonNull
  public final AppCompatTextView infoControllerApi;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ConstraintLayout layoutAutoControllerInputMode;

  @NonNull
  public final RadioButton optionHid;

  @NonNull
  public final RadioButton optionXinput;

  @NonNull
  public final RadioButton optionXinputPlus;

  @NonNull
  public final PollingRatePreference prefPollingRateAndroid;

  @NonNull
  public final PollingRatePreference prefPollingRatePc;

  @NonNull
  public final SimplePreference prefThumbstickCalibrationAndroid;

  @NonNull
  public final SimplePreference prefThumbstickCalibrationPc;

  @NonNull
  public final SimplePreference preferenceTriggerOptions;

  /**
   * This view is not looked up by id. It is the root view cast to ScrollView, so it always equals
   * getRoot().
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SliderLabelView sliderLabelView;

  @NonNull
  public final SwitchCompat switchAutoControllerInputMode;

  @NonNull
  public final SwitchCompat switchAutoInvertVibrationEnabled;

  @NonNull
  public final AppCompatTextView titleAutoControllerInputMode;

  @NonNull
  public final AppCompatTextView titleAutoInvertVibrationEnabled;

  /**
   * Only stores the arguments. Many of them share a type (eleven AppCompatTextView, three
   * RadioButton), so a swapped argument in bind would still compile but would bind the wrong view.
   * Keep the order here and in bind's constructor call the same.
   */
  private FragmentControllerOptionsBinding(@NonNull ScrollView rootView,
      @NonNull RadioGroup controllerApiOptions, @NonNull AppCompatTextView controllerApiTitle,
      @NonNull ConstraintLayout controllerOptionViews,
      @NonNull AppCompatTextView descriptionAutoControllerInputMode,
      @NonNull AppCompatTextView descriptionAutoInvertVibrationEnabled,
      @NonNull SimplePreferenceGroup groupAndroidControllerConfiguration,
      @NonNull ConstraintLayout groupAutoInvertVibrationEnabled,
      @NonNull ButtonRemappingPreferenceGroup groupButtonRemappingAndroid,
      @NonNull ButtonRemappingPreferenceGroup groupButtonRemappingPc,
      @NonNull Group groupControllerInputMode, @NonNull Group groupHapticIntensity,
      @NonNull Group groupManualControllerInputMode,
      @NonNull SimplePreferenceGroup groupPcControllerConfiguration,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AppCompatTextView hapticHigh, @NonNull AppCompatTextView hapticIntensityTitle,
      @NonNull AppCompatTextView hapticLow, @NonNull AppCompatTextView hapticMedium,
      @NonNull AppCompatTextView hapticNote, @NonNull SeekBar hapticSeekbar,
      @NonNull ConstraintLayout hapticSeekbarLabels,
      @NonNull ConstraintLayout hapticSeekbarLabels3,
      @NonNull AppCompatTextView infoControllerApi, @NonNull ImageView ivInfo,
      @NonNull ConstraintLayout layoutAutoControllerInputMode, @NonNull RadioButton optionHid,
      @NonNull RadioButton optionXinput, @NonNull RadioButton optionXinputPlus,
      @NonNull PollingRatePreference prefPollingRateAndroid,
      @NonNull PollingRatePreference prefPollingRatePc,
      @NonNull SimplePreference prefThumbstickCalibrationAndroid,
      @NonNull SimplePreference prefThumbstickCalibrationPc,
      @NonNull SimplePreference preferenceTriggerOptions, @NonNull ScrollView scrollView,
      @NonNull SliderLabelView sliderLabelView,
      @NonNull SwitchCompat switchAutoControllerInputMode,
      @NonNull SwitchCompat switchAutoInvertVibrationEnabled,
      @NonNull AppCompatTextView titleAutoControllerInputMode,
      @NonNull AppCompatTextView titleAutoInvertVibrationEnabled) {
    this.rootView = rootView;
    this.controllerApiOptions = controllerApiOptions;
    this.controllerApiTitle = controllerApiTitle;
    this.controllerOptionViews = controllerOptionViews;
    this.descriptionAutoControllerInputMode = descriptionAutoControllerInputMode;
    this.descriptionAutoInvertVibrationEnabled = descriptionAutoInvertVibrationEnabled;
    this.groupAndroidControllerConfiguration = groupAndroidControllerConfiguration;
    this.groupAutoInvertVibrationEnabled = groupAutoInvertVibrationEnabled;
    this.groupButtonRemappingAndroid = groupButtonRemappingAndroid;
    this.groupButtonRemappingPc = groupButtonRemappingPc;
    this.groupControllerInputMode = groupControllerInputMode;
    this.groupHapticIntensity = groupHapticIntensity;
    this.groupManualControllerInputMode = groupManualControllerInputMode;
    this.groupPcControllerConfiguration = groupPcControllerConfiguration;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.hapticHigh = hapticHigh;
    this.hapticIntensityTitle = hapticIntensityTitle;
    this.hapticLow = hapticLow;
    this.hapticMedium = hapticMedium;
    this.hapticNote = hapticNote;
    this.hapticSeekbar = hapticSeekbar;
    this.hapticSeekbarLabels = hapticSeekbarLabels;
    this.hapticSeekbarLabels3 = hapticSeekbarLabels3;
    this.infoControllerApi = infoControllerApi;
    this.ivInfo = ivInfo;
    this.layoutAutoControllerInputMode = layoutAutoControllerInputMode;
    this.optionHid = optionHid;
    this.optionXinput = optionXinput;
    this.optionXinputPlus = optionXinputPlus;
    this.prefPollingRateAndroid = prefPollingRateAndroid;
    this.prefPollingRatePc = prefPollingRatePc;
    this.prefThumbstickCalibrationAndroid = prefThumbstickCalibrationAndroid;
    this.prefThumbstickCalibrationPc = prefThumbstickCalibrationPc;
    this.preferenceTriggerOptions = preferenceTriggerOptions;
    this.scrollView = scrollView;
    this.sliderLabelView = sliderLabelView;
    this.switchAutoControllerInputMode = switchAutoControllerInputMode;
    this.switchAutoInvertVibrationEnabled = switchAutoInvertVibrationEnabled;
    this.titleAutoControllerInputMode = titleAutoControllerInputMode;
    this.titleAutoInvertVibrationEnabled = titleAutoInvertVibrationEnabled;
  }

  /**
   * Returns the view that bind received, which is the top of the inflated hierarchy and the view a
   * fragment would return as its content.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container, and nothing is
   * attached.
   */
  @NonNull
  public static FragmentControllerOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. When it is false, parent may be null.
   */
  @NonNull
  public static FragmentControllerOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from its layout
    // attributes. attachToRoot stays false so the inflater returns the layout's root rather than
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_controller_options, parent, false);
    // Attaching happens after inflation but before bind, so if a required view is missing the root
    // has already been added to parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required id surfaces here as a NullPointerException from bind, so inflate never
    // returns a partly bound object.
    return bind(root);
  }

  /**
   * Binds an already inflated hierarchy, for example a fragment's view. The root must be a
   * ScrollView, and every id checked below must exist among its descendants.
   */
  @NonNull
  public static FragmentControllerOptionsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed, and the error code can name it.
    int id;
    // Every null lookup breaks out of this block, skips the return at its end, and falls through
    // to the exception code. The normal path leaves only through that return.
    missingId: {
      id = R.id.controller_api_options;
      // findChildViewById searches the root's descendants by id. Its result type comes from the
      // variable, so a view with the right id but an incompatible class throws ClassCastException
      // here instead of yielding null.
      RadioGroup controllerApiOptions = ViewBindings.findChildViewById(rootView, id);
      if (controllerApiOptions == null) {
        break missingId;
      }

      // Ids are checked in this fixed order, and the first failure ends the search. For example,
      // if both haptic_low and option_hid were missing, the message would name haptic_low, because
      // it is checked earlier.
      id = R.id.controller_api_title;
      AppCompatTextView controllerApiTitle = ViewBindings.findChildViewById(rootView, id);
      if (controllerApiTitle == null) {
        break missingId;
      }

      id = R.id.controller_option_views;
      ConstraintLayout controllerOptionViews = ViewBindings.findChildViewById(rootView, id);
      if (controllerOptionViews == null) {
        break missingId;
      }

      id = R.id.description_auto_controller_input_mode;
      AppCompatTextView descriptionAutoControllerInputMode = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAutoControllerInputMode == null) {
        break missingId;
      }

      id = R.id.description_auto_invert_vibration_enabled;
      AppCompatTextView descriptionAutoInvertVibrationEnabled = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAutoInvertVibrationEnabled == null) {
        break missingId;
      }

      id = R.id.group_android_controller_configuration;
      SimplePreferenceGroup groupAndroidControllerConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (groupAndroidControllerConfiguration == null) {
        break missingId;
      }

      id = R.id.group_auto_invert_vibration_enabled;
      ConstraintLayout groupAutoInvertVibrationEnabled = ViewBindings.findChildViewById(rootView, id);
      if (groupAutoInvertVibrationEnabled == null) {
        break missingId;
      }

      id = R.id.group_button_remapping_android;
      ButtonRemappingPreferenceGroup groupButtonRemappingAndroid = ViewBindings.findChildViewById(rootView, id);
      if (groupButtonRemappingAndroid == null) {
        break missingId;
      }

      id = R.id.group_button_remapping_pc;
      ButtonRemappingPreferenceGroup groupButtonRemappingPc = ViewBindings.findChildViewById(rootView, id);
      if (groupButtonRemappingPc == null) {
        break missingId;
      }

      id = R.id.group_controller_input_mode;
      Group groupControllerInputMode = ViewBindings.findChildViewById(rootView, id);
      if (groupControllerInputMode == null) {
        break missingId;
      }

      id = R.id.group_haptic_intensity;
      Group groupHapticIntensity = ViewBindings.findChildViewById(rootView, id);
      if (groupHapticIntensity == null) {
        break missingId;
      }

      id = R.id.group_manual_controller_input_mode;
      Group groupManualControllerInputMode = ViewBindings.findChildViewById(rootView, id);
      if (groupManualControllerInputMode == null) {
        break missingId;
      }

      id = R.id.group_pc_controller_configuration;
      SimplePreferenceGroup groupPcControllerConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (groupPcControllerConfiguration == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.haptic_high;
      AppCompatTextView hapticHigh = ViewBindings.findChildViewById(rootView, id);
      if (hapticHigh == null) {
        break missingId;
      }

      id = R.id.haptic_intensity_title;
      AppCompatTextView hapticIntensityTitle = ViewBindings.findChildViewById(rootView, id);
      if (hapticIntensityTitle == null) {
        break missingId;
      }

      id = R.id.haptic_low;
      AppCompatTextView hapticLow = ViewBindings.findChildViewById(rootView, id);
      if (hapticLow == null) {
        break missingId;
      }

      id = R.id.haptic_medium;
      AppCompatTextView hapticMedium = ViewBindings.findChildViewById(rootView, id);
      if (hapticMedium == null) {
        break missingId;
      }

      id = R.id.haptic_note;
      AppCompatTextView hapticNote = ViewBindings.findChildViewById(rootView, id);
      if (hapticNote == null) {
        break missingId;
      }

      id = R.id.haptic_seekbar;
      SeekBar hapticSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (hapticSeekbar == null) {
        break missingId;
      }

      id = R.id.haptic_seekbar_labels;
      ConstraintLayout hapticSeekbarLabels = ViewBindings.findChildViewById(rootView, id);
      if (hapticSeekbarLabels == null) {
        break missingId;
      }

      id = R.id.haptic_seekbar_labels_3;
      ConstraintLayout hapticSeekbarLabels3 = ViewBindings.findChildViewById(rootView, id);
      if (hapticSeekbarLabels3 == null) {
        break missingId;
      }

      id = R.id.info_controller_api;
      AppCompatTextView infoControllerApi = ViewBindings.findChildViewById(rootView, id);
      if (infoControllerApi == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.layout_auto_controller_input_mode;
      ConstraintLayout layoutAutoControllerInputMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoControllerInputMode == null) {
        break missingId;
      }

      id = R.id.option_hid;
      RadioButton optionHid = ViewBindings.findChildViewById(rootView, id);
      if (optionHid == null) {
        break missingId;
      }

      id = R.id.option_xinput;
      RadioButton optionXinput = ViewBindings.findChildViewById(rootView, id);
      if (optionXinput == null) {
        break missingId;
      }

      id = R.id.option_xinput_plus;
      RadioButton optionXinputPlus = ViewBindings.findChildViewById(rootView, id);
      if (optionXinputPlus == null) {
        break missingId;
      }

      id = R.id.pref_polling_rate_android;
      PollingRatePreference prefPollingRateAndroid = ViewBindings.findChildViewById(rootView, id);
      if (prefPollingRateAndroid == null) {
        break missingId;
      }

      id = R.id.pref_polling_rate_pc;
      PollingRatePreference prefPollingRatePc = ViewBindings.findChildViewById(rootView, id);
      if (prefPollingRatePc == null) {
        break missingId;
      }

      id = R.id.pref_thumbstick_calibration_android;
      SimplePreference prefThumbstickCalibrationAndroid = ViewBindings.findChildViewById(rootView, id);
      if (prefThumbstickCalibrationAndroid == null) {
        break missingId;
      }

      id = R.id.pref_thumbstick_calibration_pc;
      SimplePreference prefThumbstickCalibrationPc = ViewBindings.findChildViewById(rootView, id);
      if (prefThumbstickCalibrationPc == null) {
        break missingId;
      }

      id = R.id.preference_trigger_options;
      SimplePreference preferenceTriggerOptions = ViewBindings.findChildViewById(rootView, id);
      if (preferenceTriggerOptions == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the checks. If the root is not a ScrollView, a
      // ClassCastException occurs before any of the later ids, from sliderLabelView on, are
      // checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.sliderLabelView;
      SliderLabelView sliderLabelView = ViewBindings.findChildViewById(rootView, id);
      if (sliderLabelView == null) {
        break missingId;
      }

      id = R.id.switch_auto_controller_input_mode;
      SwitchCompat switchAutoControllerInputMode = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoControllerInputMode == null) {
        break missingId;
      }

      id = R.id.switch_auto_invert_vibration_enabled;
      SwitchCompat switchAutoInvertVibrationEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoInvertVibrationEnabled == null) {
        break missingId;
      }

      id = R.id.title_auto_controller_input_mode;
      AppCompatTextView titleAutoControllerInputMode = ViewBindings.findChildViewById(rootView, id);
      if (titleAutoControllerInputMode == null) {
        break missingId;
      }

      id = R.id.title_auto_invert_vibration_enabled;
      AppCompatTextView titleAutoInvertVibrationEnabled = ViewBindings.findChildViewById(rootView, id);
      if (titleAutoInvertVibrationEnabled == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again and the arguments go to
      // the constructor by position, so their order must follow its parameter list.
      return new FragmentControllerOptionsBinding((ScrollView) rootView, controllerApiOptions,
          controllerApiTitle, controllerOptionViews, descriptionAutoControllerInputMode,
          descriptionAutoInvertVibrationEnabled, groupAndroidControllerConfiguration,
          groupAutoInvertVibrationEnabled, groupButtonRemappingAndroid, groupButtonRemappingPc,
          groupControllerInputMode, groupHapticIntensity, groupManualControllerInputMode,
          groupPcControllerConfiguration, guidelineEnd, guidelineStart, hapticHigh,
          hapticIntensityTitle, hapticLow, hapticMedium, hapticNote, hapticSeekbar,
          hapticSeekbarLabels, hapticSeekbarLabels3, infoControllerApi, ivInfo,
          layoutAutoControllerInputMode, optionHid, optionXinput, optionXinputPlus,
          prefPollingRateAndroid, prefPollingRatePc, prefThumbstickCalibrationAndroid,
          prefThumbstickCalibrationPc, preferenceTriggerOptions, scrollView, sliderLabelView,
          switchAutoControllerInputMode, switchAutoInvertVibrationEnabled,
          titleAutoControllerInputMode, titleAutoInvertVibrationEnabled);
    }
    // Reached only through a break, with id set to the first lookup that returned null.
    // getResourceName turns the integer into a "package:id/entry" string; for example, a missing
    // haptic_note is reported with the entry haptic_note.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a binding, so callers never see a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
