/*
 * Connects the views of the fragment_remote_play_settings layout to typed, final fields, so
 * callers reach each control without searching the view tree themselves. Callers get an instance
 * from one of the two inflate methods, which build the layout and hand its root to bind, or by
 * calling bind directly on a root they already hold. bind looks up each required view by its
 * resource ID, casts it to the field's type, and stops at the first ID it cannot find. Only bind
 * calls the private constructor, so every instance holds a full set of non-null views under a
 * ScrollView root.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ImageRadioButton;
import com.daltanor.bianca.ui.settings.controlleroptions.views.SliderLabelView;


/**
 * Implements ViewBinding so code that only knows the interface can still get the root through
 * getRoot. The class is final and its only constructor is private, so every instance comes from
 * bind.
 */
public final class FragmentRemotePlaySettingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind passes the same ScrollView object for
   * this field and for scrollView, so the two always refer to one view.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound to R.id.actv_dropdown_menu. bind casts the found view to AutoCompleteTextView, so if the
   * layout declares a different widget type under that ID, binding fails with a ClassCastException
   * instead of the missing-view message.
   */
  @NonNull
  public final AutoCompleteTextView actvDropdownMenu;

  /**
   * Found under R.id.actv_video_decoder_dropdown_menu. Like every public field here, it is
   * assigned once in the constructor and never reassigned, so a reference taken after binding
   * stays valid for the life of this object.
   */
  @NonNull
  public final AutoCompleteTextView actvVideoDecoderDropdownMenu;

  /**
   * The SeekBar under R.id.bitrate_seekbar. The binding only stores it, so its range, progress and
   * listeners come from the layout or from whoever uses this binding.
   */
  @NonNull
  public final SeekBar bitrateSeekbar;

  /**
   * The ConstraintLayout fields from here to btnVideoDecoderDropdown are looked up in bind in the
   * same alphabetical order as they are declared. When several are absent, the exception names
   * only the first one in that sequence.
   */
  @NonNull
  public final ConstraintLayout btnAutoCloseGameCountdownDropdown;

  @NonNull
  public final ConstraintLayout btnDisplayMode;

  @NonNull
  public final ConstraintLayout btnFramePacing;

  @NonNull
  public final ConstraintLayout btnLimitRefreshRate;

  @NonNull
  public final ConstraintLayout btnLimitToSafeArea;

  @NonNull
  public final ConstraintLayout btnNeuronInstallation;

  @NonNull
  public final ConstraintLayout btnRemotePlay;

  @NonNull
  public final ConstraintLayout btnStretchToFullScreen;

  @NonNull
  public final ConstraintLayout btnTouchScreenControl;

  @NonNull
  public final ConstraintLayout btnVideoDecoderDropdown;

  /**
   * displayModeOptions and framePacingOptions are bound as RadioGroup. bind looks up the option
   * RadioButtons separately by their own IDs and does not check which group, if any, holds each
   * button.
   */
  @NonNull
  public final RadioGroup displayModeOptions;

  @NonNull
  public final RadioGroup framePacingOptions;

  @NonNull
  public final ConstraintLayout groupVideoSettings;

  /**
   * Typed HorizontalScrollView, so the layout must use that class or a subclass of it under
   * R.id.hsv_display_mode for the cast in bind to succeed.
   */
  @NonNull
  public final HorizontalScrollView hsvDisplayMode;

  /**
   * The three ImageRadioButton fields use a class from this app's ui.custom package. bind treats
   * them like any other view: it finds each by ID and casts it, without calling anything on them.
   */
  @NonNull
  public final ImageRadioButton irbDuplicateScreen;

  @NonNull
  public final ImageRadioButton irbPhoneOnly;

  @NonNull
  public final ImageRadioButton irbSeparateScreen;

  /**
   * ImageView bound to R.id.iv_google_playstore_banner. This class sets no image or listener on
   * it; it only holds the reference.
   */
  @NonNull
  public final ImageView ivGooglePlaystoreBanner;

  /**
   * One of the two fields typed FrameLayout, the other being layoutVideoDecoderDropdownMenu. Both
   * are required by bind, so removing either container from the layout makes binding throw.
   */
  @NonNull
  public final FrameLayout layoutAutoCloseGameCountdownDropdownMenu;

  @NonNull
  public final ConstraintLayout layoutBitrate;

  @NonNull
  public final ConstraintLayout layoutHdr;

  @NonNull
  public final ConstraintLayout layoutMuteSpeakers;

  @NonNull
  public final FrameLayout layoutVideoDecoderDropdownMenu;

  /**
   * MaterialCardView from the Material Components library, bound to R.id.neuron_icon. Any other
   * type declared under that ID would fail the cast in bind.
   */
  @NonNull
  public final MaterialCardView neuronIcon;

  /**
   * The six option RadioButton fields are found individually by ID. Checked state and group
   * membership are left to the layout and to the code that uses this binding.
   */
  @NonNull
  public final RadioButton optionBalanced;

  @NonNull
  public final RadioButton optionLow;

  @NonNull
  public final RadioButton optionPcDisplay;

  @NonNull
  public final RadioButton optionPhoneOnly;

  @NonNull
  public final RadioButton optionSeparateDisplay;

  @NonNull
  public final RadioButton optionSmoothestVideo;

  /**
   * ConstraintLayout under R.id.remote_play_option_views. It is the last view bind looks up before
   * taking the root itself as scrollView.
   */
  @NonNull
  public final ConstraintLayout remotePlayOptionViews;

  /**
   * Not looked up by ID. bind casts the root view itself to ScrollView, so this field and rootView
   * are the same object and no missing-view check applies to it.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * SliderLabelView from the app's controller-options views package, found under
   * R.id.slider_label_bitrate and stored without being configured here.
   */
  @NonNull
  public final SliderLabelView sliderLabelBitrate;

  /**
   * The six SwitchCompat fields come from AppCompat. The layout must declare each of them as
   * SwitchCompat or a subclass, because bind casts to that type.
   */
  @NonNull
  public final SwitchCompat switchHdr;

  @NonNull
  public final SwitchCompat switchLimitRefreshRate;

  @NonNull
  public final SwitchCompat switchLimitToSafeArea;

  @NonNull
  public final SwitchCompat switchMuteSpeakers;

  @NonNull
  public final SwitchCompat switchRemotePlay;

  @NonNull
  public final SwitchCompat switchStretchToFullScreen;

  /**
   * TextInputLayout wrappers from Material Components. tilDropdownMenu and
   * tilVideoDecoderDropdownMenu are bound independently of the AutoCompleteTextView fields, and
   * bind does not check that each wraps the matching one.
   */
  @NonNull
  public final TextInputLayout tilDropdownMenu;

  @NonNull
  public final TextInputLayout tilVideoDecoderDropdownMenu;

  /**
   * Typed as plain View, so bind skips the cast for it. Any widget with ID R.id.touch_interceptor
   * satisfies the binding, and only its absence fails.
   */
  @NonNull
  public final View touchInterceptor;

  /**
   * touchOptionDirect and touchOptionVirtual are RadioButtons found by ID, separately from the
   * touchScreenOptions RadioGroup declared after them.
   */
  @NonNull
  public final RadioButton touchOptionDirect;

  @NonNull
  public final RadioButton touchOptionVirtual;

  @NonNull
  public final RadioGroup touchScreenOptions;

  /**
   * Each AppCompatTextView field from here on is required, so removing any of them from the layout
   * makes bind throw even if no caller ever reads that field.
   */
  @NonNull
  public final AppCompatTextView tvAdvancedSettings;

  @NonNull
  public final AppCompatTextView tvAutoCloseGameCountdownDropdown;

  @NonNull
  public final AppCompatTextView tvAutoCloseGameCountdownDropdownDesc;

  @NonNull
  public final AppCompatTextView tvBitrate;

  @NonNull
  public final AppCompatTextView tvBitrateValue;

  @NonNull
  public final AppCompatTextView tvDisplayMode;

  /**
   * The one text field typed TextView rather than AppCompatTextView, so bind accepts any TextView
   * subclass under R.id.tv_display_mode_description.
   */
  @NonNull
  public final TextView tvDisplayModeDescription;

  @NonNull
  public final AppCompatTextView tvFramePacing;

  @NonNull
  public final AppCompatTextView tvGeneralSettings;

  @NonNull
  public final AppCompatTextView tvHdr;

  @NonNull
  public final AppCompatTextView tvHdrDesc;

  @NonNull
  public final AppCompatTextView tvLimitRefreshRate;

  @NonNull
  public final AppCompatTextView tvLimitToSafeArea;

  @NonNull
  public final AppCompatTextView tvLimitToSafeAreaDesc;

  @NonNull
  public final AppCompatTextView tvMuteSpeakers;

  @NonNull
  public final AppCompatTextView tvNeuronName;

  @NonNull
  public final AppCompatTextView tvRemotePlay;

  @NonNull
  public final AppCompatTextView tvRemotePlayNote;

  @NonNull
  public final AppCompatTextView tvRemotePlaySummary;

  @NonNull
  public final AppCompatTextView tvStretchToFullScreen;

  @NonNull
  public final AppCompatTextView tvStretchToFullScreenDesc;

  @NonNull
  public final AppCompatTextView tvTouchScreenControl;

  @NonNull
  public final AppCompatTextView tvVideoDecoderDropdown;

  @NonNull
  public final AppCompatTextView tvVideoDecoderDropdownDesc;

  @NonNull
  public final AppCompatTextView tvVideoSetting;

  /**
   * Plain View like touchInterceptor, and the last view bind checks. Reaching it without a break
   * means every required view was found.
   */
  @NonNull
  public final View videoDecoderTouchInterceptor;

  /**
   * Private so that only bind can create an instance, after it has confirmed each argument is
   * non-null. The parameter order must match the argument order in the call at the end of bind:
   * many parameters share a type, so a swap would still compile and silently bind the wrong view
   * to a field.
   */
  private FragmentRemotePlaySettingsBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView actvDropdownMenu,
      @NonNull AutoCompleteTextView actvVideoDecoderDropdownMenu, @NonNull SeekBar bitrateSeekbar,
      @NonNull ConstraintLayout btnAutoCloseGameCountdownDropdown,
      @NonNull ConstraintLayout btnDisplayMode, @NonNull ConstraintLayout btnFramePacing,
      @NonNull ConstraintLayout btnLimitRefreshRate, @NonNull ConstraintLayout btnLimitToSafeArea,
      @NonNull ConstraintLayout btnNeuronInstallation, @NonNull ConstraintLayout btnRemotePlay,
      @NonNull ConstraintLayout btnStretchToFullScreen,
      @NonNull ConstraintLayout btnTouchScreenControl,
      @NonNull ConstraintLayout btnVideoDecoderDropdown, @NonNull RadioGroup displayModeOptions,
      @NonNull RadioGroup framePacingOptions, @NonNull ConstraintLayout groupVideoSettings,
      @NonNull HorizontalScrollView hsvDisplayMode,
      @NonNull ImageRadioButton irbDuplicateScreen, @NonNull ImageRadioButton irbPhoneOnly,
      @NonNull ImageRadioButton irbSeparateScreen, @NonNull ImageView ivGooglePlaystoreBanner,
      @NonNull FrameLayout layoutAutoCloseGameCountdownDropdownMenu,
      @NonNull ConstraintLayout layoutBitrate, @NonNull ConstraintLayout layoutHdr,
      @NonNull ConstraintLayout layoutMuteSpeakers,
      @NonNull FrameLayout layoutVideoDecoderDropdownMenu, @NonNull MaterialCardView neuronIcon,
      @NonNull RadioButton optionBalanced, @NonNull RadioButton optionLow,
      @NonNull RadioButton optionPcDisplay, @NonNull RadioButton optionPhoneOnly,
      @NonNull RadioButton optionSeparateDisplay, @NonNull RadioButton optionSmoothestVideo,
      @NonNull ConstraintLayout remotePlayOptionViews, @NonNull ScrollView scrollView,
      @NonNull SliderLabelView sliderLabelBitrate, @NonNull SwitchCompat switchHdr,
      @NonNull SwitchCompat switchLimitRefreshRate, @NonNull SwitchCompat switchLimitToSafeArea,
      @NonNull SwitchCompat switchMuteSpeakers, @NonNull SwitchCompat switchRemotePlay,
      @NonNull SwitchCompat switchStretchToFullScreen,
      @NonNull TextInputLayout tilDropdownMenu,
      @NonNull TextInputLayout tilVideoDecoderDropdownMenu, @NonNull View touchInterceptor,
      @NonNull RadioButton touchOptionDirect, @NonNull RadioButton touchOptionVirtual,
      @NonNull RadioGroup touchScreenOptions, @NonNull AppCompatTextView tvAdvancedSettings,
      @NonNull AppCompatTextView tvAutoCloseGameCountdownDropdown,
      @NonNull AppCompatTextView tvAutoCloseGameCountdownDropdownDesc,
      @NonNull AppCompatTextView tvBitrate, @NonNull AppCompatTextView tvBitrateValue,
      @NonNull AppCompatTextView tvDisplayMode, @NonNull TextView tvDisplayModeDescription,
      @NonNull AppCompatTextView tvFramePacing, @NonNull AppCompatTextView tvGeneralSettings,
      @NonNull AppCompatTextView tvHdr, @NonNull AppCompatTextView tvHdrDesc,
      @NonNull AppCompatTextView tvLimitRefreshRate, @NonNull AppCompatTextView tvLimitToSafeArea,
      @NonNull AppCompatTextView tvLimitToSafeAreaDesc, @NonNull AppCompatTextView tvMuteSpeakers,
      @NonNull AppCompatTextView tvNeuronName, @NonNull AppCompatTextView tvRemotePlay,
      @NonNull AppCompatTextView tvRemotePlayNote, @NonNull AppCompatTextView tvRemotePlaySummary,
      @NonNull AppCompatTextView tvStretchToFullScreen,
      @NonNull AppCompatTextView tvStretchToFullScreenDesc,
      @NonNull AppCompatTextView tvTouchScreenControl,
      @NonNull AppCompatTextView tvVideoDecoderDropdown,
      @NonNull AppCompatTextView tvVideoDecoderDropdownDesc,
      @NonNull AppCompatTextView tvVideoSetting, @NonNull View videoDecoderTouchInterceptor) {
    // Plain assignments with no checks or side effects. The non-null guarantee on every field
    // rests entirely on bind having filtered out missing views before calling here.
    this.rootView = rootView;
    this.actvDropdownMenu = actvDropdownMenu;
    this.actvVideoDecoderDropdownMenu = actvVideoDecoderDropdownMenu;
    this.bitrateSeekbar = bitrateSeekbar;
    this.btnAutoCloseGameCountdownDropdown = btnAutoCloseGameCountdownDropdown;
    this.btnDisplayMode = btnDisplayMode;
    this.btnFramePacing = btnFramePacing;
    this.btnLimitRefreshRate = btnLimitRefreshRate;
    this.btnLimitToSafeArea = btnLimitToSafeArea;
    this.btnNeuronInstallation = btnNeuronInstallation;
    this.btnRemotePlay = btnRemotePlay;
    this.btnStretchToFullScreen = btnStretchToFullScreen;
    this.btnTouchScreenControl = btnTouchScreenControl;
    this.btnVideoDecoderDropdown = btnVideoDecoderDropdown;
    this.displayModeOptions = displayModeOptions;
    this.framePacingOptions = framePacingOptions;
    this.groupVideoSettings = groupVideoSettings;
    this.hsvDisplayMode = hsvDisplayMode;
    this.irbDuplicateScreen = irbDuplicateScreen;
    this.irbPhoneOnly = irbPhoneOnly;
    this.irbSeparateScreen = irbSeparateScreen;
    this.ivGooglePlaystoreBanner = ivGooglePlaystoreBanner;
    this.layoutAutoCloseGameCountdownDropdownMenu = layoutAutoCloseGameCountdownDropdownMenu;
    this.layoutBitrate = layoutBitrate;
    this.layoutHdr = layoutHdr;
    this.layoutMuteSpeakers = layoutMuteSpeakers;
    this.layoutVideoDecoderDropdownMenu = layoutVideoDecoderDropdownMenu;
    this.neuronIcon = neuronIcon;
    this.optionBalanced = optionBalanced;
    this.optionLow = optionLow;
    this.optionPcDisplay = optionPcDisplay;
    this.optionPhoneOnly = optionPhoneOnly;
    this.optionSeparateDisplay = optionSeparateDisplay;
    this.optionSmoothestVideo = optionSmoothestVideo;
    this.remotePlayOptionViews = remotePlayOptionViews;
    this.scrollView = scrollView;
    this.sliderLabelBitrate = sliderLabelBitrate;
    this.switchHdr = switchHdr;
    this.switchLimitRefreshRate = switchLimitRefreshRate;
    this.switchLimitToSafeArea = switchLimitToSafeArea;
    this.switchMuteSpeakers = switchMuteSpeakers;
    this.switchRemotePlay = switchRemotePlay;
    this.switchStretchToFullScreen = switchStretchToFullScreen;
    this.tilDropdownMenu = tilDropdownMenu;
    this.tilVideoDecoderDropdownMenu = tilVideoDecoderDropdownMenu;
    this.touchInterceptor = touchInterceptor;
    this.touchOptionDirect = touchOptionDirect;
    this.touchOptionVirtual = touchOptionVirtual;
    this.touchScreenOptions = touchScreenOptions;
    this.tvAdvancedSettings = tvAdvancedSettings;
    this.tvAutoCloseGameCountdownDropdown = tvAutoCloseGameCountdownDropdown;
    this.tvAutoCloseGameCountdownDropdownDesc = tvAutoCloseGameCountdownDropdownDesc;
    this.tvBitrate = tvBitrate;
    this.tvBitrateValue = tvBitrateValue;
    this.tvDisplayMode = tvDisplayMode;
    this.tvDisplayModeDescription = tvDisplayModeDescription;
    this.tvFramePacing = tvFramePacing;
    this.tvGeneralSettings = tvGeneralSettings;
    this.tvHdr = tvHdr;
    this.tvHdrDesc = tvHdrDesc;
    this.tvLimitRefreshRate = tvLimitRefreshRate;
    this.tvLimitToSafeArea = tvLimitToSafeArea;
    this.tvLimitToSafeAreaDesc = tvLimitToSafeAreaDesc;
    this.tvMuteSpeakers = tvMuteSpeakers;
    this.tvNeuronName = tvNeuronName;
    this.tvRemotePlay = tvRemotePlay;
    this.tvRemotePlayNote = tvRemotePlayNote;
    this.tvRemotePlaySummary = tvRemotePlaySummary;
    this.tvStretchToFullScreen = tvStretchToFullScreen;
    this.tvStretchToFullScreenDesc = tvStretchToFullScreenDesc;
    this.tvTouchScreenControl = tvTouchScreenControl;
    this.tvVideoDecoderDropdown = tvVideoDecoderDropdown;
    this.tvVideoDecoderDropdownDesc = tvVideoDecoderDropdownDesc;
    this.tvVideoSetting = tvVideoSetting;
    this.videoDecoderTouchInterceptor = videoDecoderTouchInterceptor;
  }

  /**
   * Returns the ScrollView given as the root, narrowing ViewBinding's View return type so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates the layout with no parent. The returned root is detached, and
   * its layout params are not derived from any container.
   */
  @NonNull
  public static FragmentRemotePlaySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the layout from R.layout.fragment_remote_play_settings and binds it. When
   * attachToParent is true, parent must be non-null, because the root is added with parent.addView
   * and a null parent throws a NullPointerException there.
   */
  @NonNull
  public static FragmentRemotePlaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot. parent, if given, still supplies the layout params for
    // the root, while attaching is done below so that root stays the inflated view itself; with
    // true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_remote_play_settings, parent, false);
    // Attaching happens before bind, so when bind throws for a missing view, the root has already
    // been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the root, detached or newly attached, to bind, which performs every lookup and may
    // throw.
    return bind(root);
  }

  /**
   * Requires rootView to be a ScrollView whose descendants include every ID listed below. It
   * returns a fully populated binding or throws; it never returns null.
   */
  @NonNull
  public static FragmentRemotePlaySettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Labeled block: each failed null check runs break missingId, which skips the return and falls
    // through to the exception code after the block, with id still holding the ID that failed.
    missingId: {
      // id is set before each lookup so that, after a break, it names exactly the view that was
      // not found. For example, if bitrate_seekbar is absent, the two earlier lookups succeed, id
      // becomes R.id.bitrate_seekbar, and the exception reports that name.
      id = R.id.actv_dropdown_menu;
      // findChildViewById returns null when no view with that ID is found, which the next line
      // checks. The cast runs first, so a view of the wrong type throws ClassCastException here
      // before the null check is reached.
      AutoCompleteTextView actvDropdownMenu = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, R.id.actv_dropdown_menu);
      if (actvDropdownMenu == null) {
        break missingId;
      }

      id = R.id.actv_video_decoder_dropdown_menu;
      AutoCompleteTextView actvVideoDecoderDropdownMenu = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, R.id.actv_video_decoder_dropdown_menu);
      if (actvVideoDecoderDropdownMenu == null) {
        break missingId;
      }

      id = R.id.bitrate_seekbar;
      SeekBar bitrateSeekbar = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.bitrate_seekbar);
      if (bitrateSeekbar == null) {
        break missingId;
      }

      id = R.id.btn_auto_close_game_countdown_dropdown;
      ConstraintLayout btnAutoCloseGameCountdownDropdown = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_auto_close_game_countdown_dropdown);
      if (btnAutoCloseGameCountdownDropdown == null) {
        break missingId;
      }

      id = R.id.btn_display_mode;
      ConstraintLayout btnDisplayMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_display_mode);
      if (btnDisplayMode == null) {
        break missingId;
      }

      id = R.id.btn_frame_pacing;
      ConstraintLayout btnFramePacing = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_frame_pacing);
      if (btnFramePacing == null) {
        break missingId;
      }

      id = R.id.btn_limit_refresh_rate;
      ConstraintLayout btnLimitRefreshRate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_limit_refresh_rate);
      if (btnLimitRefreshRate == null) {
        break missingId;
      }

      id = R.id.btn_limit_to_safe_area;
      ConstraintLayout btnLimitToSafeArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_limit_to_safe_area);
      if (btnLimitToSafeArea == null) {
        break missingId;
      }

      id = R.id.btn_neuron_installation;
      ConstraintLayout btnNeuronInstallation = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_neuron_installation);
      if (btnNeuronInstallation == null) {
        break missingId;
      }

      id = R.id.btn_remote_play;
      ConstraintLayout btnRemotePlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_remote_play);
      if (btnRemotePlay == null) {
        break missingId;
      }

      id = R.id.btn_stretch_to_full_screen;
      ConstraintLayout btnStretchToFullScreen = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_stretch_to_full_screen);
      if (btnStretchToFullScreen == null) {
        break missingId;
      }

      id = R.id.btn_touch_screen_control;
      ConstraintLayout btnTouchScreenControl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_touch_screen_control);
      if (btnTouchScreenControl == null) {
        break missingId;
      }

      id = R.id.btn_video_decoder_dropdown;
      ConstraintLayout btnVideoDecoderDropdown = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_video_decoder_dropdown);
      if (btnVideoDecoderDropdown == null) {
        break missingId;
      }

      // RadioGroup lookup. The cast fails if the layout uses another ViewGroup type under
      // display_mode_options.
      id = R.id.display_mode_options;
      RadioGroup displayModeOptions = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.display_mode_options);
      if (displayModeOptions == null) {
        break missingId;
      }

      id = R.id.frame_pacing_options;
      RadioGroup framePacingOptions = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.frame_pacing_options);
      if (framePacingOptions == null) {
        break missingId;
      }

      id = R.id.group_video_settings;
      ConstraintLayout groupVideoSettings = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.group_video_settings);
      if (groupVideoSettings == null) {
        break missingId;
      }

      id = R.id.hsv_display_mode;
      HorizontalScrollView hsvDisplayMode = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, R.id.hsv_display_mode);
      if (hsvDisplayMode == null) {
        break missingId;
      }

      // ImageRadioButton cast. bind does not look inside these views, so their own children need
      // no IDs for binding to succeed.
      id = R.id.irb_duplicate_screen;
      ImageRadioButton irbDuplicateScreen = (ImageRadioButton) ViewBindings.findChildViewById(rootView, R.id.irb_duplicate_screen);
      if (irbDuplicateScreen == null) {
        break missingId;
      }

      id = R.id.irb_phone_only;
      ImageRadioButton irbPhoneOnly = (ImageRadioButton) ViewBindings.findChildViewById(rootView, R.id.irb_phone_only);
      if (irbPhoneOnly == null) {
        break missingId;
      }

      id = R.id.irb_separate_screen;
      ImageRadioButton irbSeparateScreen = (ImageRadioButton) ViewBindings.findChildViewById(rootView, R.id.irb_separate_screen);
      if (irbSeparateScreen == null) {
        break missingId;
      }

      id = R.id.iv_google_playstore_banner;
      ImageView ivGooglePlaystoreBanner = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_google_playstore_banner);
      if (ivGooglePlaystoreBanner == null) {
        break missingId;
      }

      id = R.id.layout_auto_close_game_countdown_dropdown_menu;
      FrameLayout layoutAutoCloseGameCountdownDropdownMenu = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.layout_auto_close_game_countdown_dropdown_menu);
      if (layoutAutoCloseGameCountdownDropdownMenu == null) {
        break missingId;
      }

      id = R.id.layout_bitrate;
      ConstraintLayout layoutBitrate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_bitrate);
      if (layoutBitrate == null) {
        break missingId;
      }

      id = R.id.layout_hdr;
      ConstraintLayout layoutHdr = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_hdr);
      if (layoutHdr == null) {
        break missingId;
      }

      id = R.id.layout_mute_speakers;
      ConstraintLayout layoutMuteSpeakers = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_mute_speakers);
      if (layoutMuteSpeakers == null) {
        break missingId;
      }

      id = R.id.layout_video_decoder_dropdown_menu;
      FrameLayout layoutVideoDecoderDropdownMenu = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.layout_video_decoder_dropdown_menu);
      if (layoutVideoDecoderDropdownMenu == null) {
        break missingId;
      }

      id = R.id.neuron_icon;
      MaterialCardView neuronIcon = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.neuron_icon);
      if (neuronIcon == null) {
        break missingId;
      }

      id = R.id.option_balanced;
      RadioButton optionBalanced = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.option_balanced);
      if (optionBalanced == null) {
        break missingId;
      }

      id = R.id.option_low;
      RadioButton optionLow = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.option_low);
      if (optionLow == null) {
        break missingId;
      }

      id = R.id.option_pc_display;
      RadioButton optionPcDisplay = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.option_pc_display);
      if (optionPcDisplay == null) {
        break missingId;
      }

      id = R.id.option_phone_only;
      RadioButton optionPhoneOnly = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.option_phone_only);
      if (optionPhoneOnly == null) {
        break missingId;
      }

      id = R.id.option_separate_display;
      RadioButton optionSeparateDisplay = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.option_separate_display);
      if (optionSeparateDisplay == null) {
        break missingId;
      }

      id = R.id.option_smoothest_video;
      RadioButton optionSmoothestVideo = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.option_smoothest_video);
      if (optionSmoothestVideo == null) {
        break missingId;
      }

      id = R.id.remote_play_option_views;
      ConstraintLayout remotePlayOptionViews = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.remote_play_option_views);
      if (remotePlayOptionViews == null) {
        break missingId;
      }

      // The root itself is used as scrollView, so id is not updated and no null check is made; if
      // rootView is not a ScrollView, this cast throws ClassCastException. id still holds
      // R.id.remote_play_option_views at this point, but no break can occur before the next
      // assignment replaces it.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.slider_label_bitrate;
      SliderLabelView sliderLabelBitrate = (SliderLabelView) ViewBindings.findChildViewById(rootView, R.id.slider_label_bitrate);
      if (sliderLabelBitrate == null) {
        break missingId;
      }

      // Switch lookups run in the same alphabetical order as the fields. If both switch_hdr and
      // switch_remote_play are absent, only switch_hdr is reported.
      id = R.id.switch_hdr;
      SwitchCompat switchHdr = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_hdr);
      if (switchHdr == null) {
        break missingId;
      }

      id = R.id.switch_limit_refresh_rate;
      SwitchCompat switchLimitRefreshRate = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_limit_refresh_rate);
      if (switchLimitRefreshRate == null) {
        break missingId;
      }

      id = R.id.switch_limit_to_safe_area;
      SwitchCompat switchLimitToSafeArea = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_limit_to_safe_area);
      if (switchLimitToSafeArea == null) {
        break missingId;
      }

      id = R.id.switch_mute_speakers;
      SwitchCompat switchMuteSpeakers = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_mute_speakers);
      if (switchMuteSpeakers == null) {
        break missingId;
      }

      id = R.id.switch_remote_play;
      SwitchCompat switchRemotePlay = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_remote_play);
      if (switchRemotePlay == null) {
        break missingId;
      }

      id = R.id.switch_stretch_to_full_screen;
      SwitchCompat switchStretchToFullScreen = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_stretch_to_full_screen);
      if (switchStretchToFullScreen == null) {
        break missingId;
      }

      id = R.id.til_dropdown_menu;
      TextInputLayout tilDropdownMenu = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.til_dropdown_menu);
      if (tilDropdownMenu == null) {
        break missingId;
      }

      id = R.id.til_video_decoder_dropdown_menu;
      TextInputLayout tilVideoDecoderDropdownMenu = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.til_video_decoder_dropdown_menu);
      if (tilVideoDecoderDropdownMenu == null) {
        break missingId;
      }

      // No cast: the found view is kept as a plain View, so only a missing ID can fail this step.
      id = R.id.touch_interceptor;
      View touchInterceptor = ViewBindings.findChildViewById(rootView, R.id.touch_interceptor);
      if (touchInterceptor == null) {
        break missingId;
      }

      id = R.id.touch_option_direct;
      RadioButton touchOptionDirect = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.touch_option_direct);
      if (touchOptionDirect == null) {
        break missingId;
      }

      id = R.id.touch_option_virtual;
      RadioButton touchOptionVirtual = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.touch_option_virtual);
      if (touchOptionVirtual == null) {
        break missingId;
      }

      id = R.id.touch_screen_options;
      RadioGroup touchScreenOptions = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.touch_screen_options);
      if (touchScreenOptions == null) {
        break missingId;
      }

      id = R.id.tv_advanced_settings;
      AppCompatTextView tvAdvancedSettings = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_advanced_settings);
      if (tvAdvancedSettings == null) {
        break missingId;
      }

      id = R.id.tv_auto_close_game_countdown_dropdown;
      AppCompatTextView tvAutoCloseGameCountdownDropdown = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_auto_close_game_countdown_dropdown);
      if (tvAutoCloseGameCountdownDropdown == null) {
        break missingId;
      }

      id = R.id.tv_auto_close_game_countdown_dropdown_desc;
      AppCompatTextView tvAutoCloseGameCountdownDropdownDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_auto_close_game_countdown_dropdown_desc);
      if (tvAutoCloseGameCountdownDropdownDesc == null) {
        break missingId;
      }

      id = R.id.tv_bitrate;
      AppCompatTextView tvBitrate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_bitrate);
      if (tvBitrate == null) {
        break missingId;
      }

      id = R.id.tv_bitrate_value;
      AppCompatTextView tvBitrateValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_bitrate_value);
      if (tvBitrateValue == null) {
        break missingId;
      }

      id = R.id.tv_display_mode;
      AppCompatTextView tvDisplayMode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_display_mode);
      if (tvDisplayMode == null) {
        break missingId;
      }

      // Cast to TextView, so the layout may declare any TextView subclass here, AppCompatTextView
      // included.
      id = R.id.tv_display_mode_description;
      TextView tvDisplayModeDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_display_mode_description);
      if (tvDisplayModeDescription == null) {
        break missingId;
      }

      id = R.id.tv_frame_pacing;
      AppCompatTextView tvFramePacing = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_frame_pacing);
      if (tvFramePacing == null) {
        break missingId;
      }

      id = R.id.tv_general_settings;
      AppCompatTextView tvGeneralSettings = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_general_settings);
      if (tvGeneralSettings == null) {
        break missingId;
      }

      id = R.id.tv_hdr;
      AppCompatTextView tvHdr = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_hdr);
      if (tvHdr == null) {
        break missingId;
      }

      id = R.id.tv_hdr_desc;
      AppCompatTextView tvHdrDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_hdr_desc);
      if (tvHdrDesc == null) {
        break missingId;
      }

      id = R.id.tv_limit_refresh_rate;
      AppCompatTextView tvLimitRefreshRate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_limit_refresh_rate);
      if (tvLimitRefreshRate == null) {
        break missingId;
      }

      id = R.id.tv_limit_to_safe_area;
      AppCompatTextView tvLimitToSafeArea = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_limit_to_safe_area);
      if (tvLimitToSafeArea == null) {
        break missingId;
      }

      id = R.id.tv_limit_to_safe_area_desc;
      AppCompatTextView tvLimitToSafeAreaDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_limit_to_safe_area_desc);
      if (tvLimitToSafeAreaDesc == null) {
        break missingId;
      }

      id = R.id.tv_mute_speakers;
      AppCompatTextView tvMuteSpeakers = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_mute_speakers);
      if (tvMuteSpeakers == null) {
        break missingId;
      }

      id = R.id.tv_neuron_name;
      AppCompatTextView tvNeuronName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_neuron_name);
      if (tvNeuronName == null) {
        break missingId;
      }

      id = R.id.tv_remote_play;
      AppCompatTextView tvRemotePlay = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_remote_play);
      if (tvRemotePlay == null) {
        break missingId;
      }

      id = R.id.tv_remote_play_note;
      AppCompatTextView tvRemotePlayNote = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_remote_play_note);
      if (tvRemotePlayNote == null) {
        break missingId;
      }

      id = R.id.tv_remote_play_summary;
      AppCompatTextView tvRemotePlaySummary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_remote_play_summary);
      if (tvRemotePlaySummary == null) {
        break missingId;
      }

      id = R.id.tv_stretch_to_full_screen;
      AppCompatTextView tvStretchToFullScreen = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_stretch_to_full_screen);
      if (tvStretchToFullScreen == null) {
        break missingId;
      }

      id = R.id.tv_stretch_to_full_screen_desc;
      AppCompatTextView tvStretchToFullScreenDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_stretch_to_full_screen_desc);
      if (tvStretchToFullScreenDesc == null) {
        break missingId;
      }

      id = R.id.tv_touch_screen_control;
      AppCompatTextView tvTouchScreenControl = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_touch_screen_control);
      if (tvTouchScreenControl == null) {
        break missingId;
      }

      id = R.id.tv_video_decoder_dropdown;
      AppCompatTextView tvVideoDecoderDropdown = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_video_decoder_dropdown);
      if (tvVideoDecoderDropdown == null) {
        break missingId;
      }

      id = R.id.tv_video_decoder_dropdown_desc;
      AppCompatTextView tvVideoDecoderDropdownDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_video_decoder_dropdown_desc);
      if (tvVideoDecoderDropdownDesc == null) {
        break missingId;
      }

      id = R.id.tv_video_setting;
      AppCompatTextView tvVideoSetting = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_video_setting);
      if (tvVideoSetting == null) {
        break missingId;
      }

      // Last lookup, also uncast. Once it passes, every required view has been found and the
      // block's return is reached.
      id = R.id.video_decoder_touch_interceptor;
      View videoDecoderTouchInterceptor = ViewBindings.findChildViewById(rootView, R.id.video_decoder_touch_interceptor);
      if (videoDecoderTouchInterceptor == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. scrollView is passed twice, once as the root and
      // once for the scrollView field, and the remaining arguments follow the constructor's
      // parameter order exactly.
      return new FragmentRemotePlaySettingsBinding(scrollView, actvDropdownMenu,
          actvVideoDecoderDropdownMenu, bitrateSeekbar, btnAutoCloseGameCountdownDropdown,
          btnDisplayMode, btnFramePacing, btnLimitRefreshRate, btnLimitToSafeArea,
          btnNeuronInstallation, btnRemotePlay, btnStretchToFullScreen, btnTouchScreenControl,
          btnVideoDecoderDropdown, displayModeOptions, framePacingOptions, groupVideoSettings,
          hsvDisplayMode, irbDuplicateScreen, irbPhoneOnly, irbSeparateScreen,
          ivGooglePlaystoreBanner, layoutAutoCloseGameCountdownDropdownMenu, layoutBitrate,
          layoutHdr, layoutMuteSpeakers, layoutVideoDecoderDropdownMenu, neuronIcon, optionBalanced,
          optionLow, optionPcDisplay, optionPhoneOnly, optionSeparateDisplay, optionSmoothestVideo,
          remotePlayOptionViews, scrollView, sliderLabelBitrate, switchHdr, switchLimitRefreshRate,
          switchLimitToSafeArea, switchMuteSpeakers, switchRemotePlay, switchStretchToFullScreen,
          tilDropdownMenu, tilVideoDecoderDropdownMenu, touchInterceptor, touchOptionDirect,
          touchOptionVirtual, touchScreenOptions, tvAdvancedSettings,
          tvAutoCloseGameCountdownDropdown, tvAutoCloseGameCountdownDropdownDesc, tvBitrate,
          tvBitrateValue, tvDisplayMode, tvDisplayModeDescription, tvFramePacing, tvGeneralSettings,
          tvHdr, tvHdrDesc, tvLimitRefreshRate, tvLimitToSafeArea, tvLimitToSafeAreaDesc,
          tvMuteSpeakers, tvNeuronName, tvRemotePlay, tvRemotePlayNote, tvRemotePlaySummary,
          tvStretchToFullScreen, tvStretchToFullScreenDesc, tvTouchScreenControl,
          tvVideoDecoderDropdown, tvVideoDecoderDropdownDesc, tvVideoSetting,
          videoDecoderTouchInterceptor);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, for example
    // one ending in id/switch_hdr, so the message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with this message is the single failure signal for a missing view.
    // Callers see it from bind directly and from both inflate methods, which call bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
