/*
 * Binds a layout rooted in a ScrollView to typed fields. Plain views are found by id, and included
 * rows are wrapped in their own binding classes: many action rows, one slider row and one
 * title/subtitle row. The inflate overloads inflate the layout and hand its root to bind, and bind
 * may also be called on a view inflated elsewhere. bind resolves the views in a fixed order and
 * binds each included row as soon as it is found. It builds the instance only after every lookup
 * succeeds, so every public field of a returned binding is non-null. The root and the scrollView
 * field are the same object.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.M3ImageRadioButton;
import com.daltanor.bianca.ui.settings.preference.M3NotePreference;


public final class M3FragmentRemotePlaySettingsBinding implements ViewBinding {
  /**
   * The inflated layout root. getRoot returns it, and scrollView below holds the same ScrollView.
   */
  private final ScrollView rootView;

  public final ConstraintLayout btnNeuronInstallation;

  /**
   * Binding for an included row, built by M3ItemSettingsTitleSubtitleBinding.bind on the view
   * found under display_mode_title_subtitle. Its inner views are reached through this object, not
   * as fields of this class.
   */
  public final M3ItemSettingsTitleSubtitleBinding displayModeTitleSubtitle;

  public final LinearLayout groupVideoSettings;

  public final HorizontalScrollView hsvDisplayMode;

  public final M3ImageRadioButton irbDuplicateScreen;

  public final M3ImageRadioButton irbPhoneOnly;

  public final M3ImageRadioButton irbSeparateScreen;

  public final ImageView ivGooglePlaystoreBanner;

  public final MaterialCardView neuronIcon;

  /**
   * A ConstraintLayout Group helper. It is found by id like the other views and cast to Group, so
   * the layout must declare a Group under this id.
   */
  public final Group notesAndInstall;

  public final M3NotePreference remotePlayNote;

  public final ConstraintLayout remotePlayOptionViews;

  /**
   * Fields from here down to rowVideoFormatDropdown are included layouts held as nested bindings.
   * Only rowBitrate uses the slider binding; the rest use the action binding.
   */
  public final M3ItemSettingsActionBinding rowAutoCloseGameCountdownDropdown;

  public final M3ItemSettingsSliderBinding rowBitrate;

  public final M3ItemSettingsActionBinding rowFramePacing;

  public final M3ItemSettingsActionBinding rowHdr;

  public final M3ItemSettingsActionBinding rowLimitRefreshRate;

  public final M3ItemSettingsActionBinding rowLimitToSafeArea;

  public final M3ItemSettingsActionBinding rowMuteHostPc;

  public final M3ItemSettingsActionBinding rowOnlyUseCurrentNativeRes;

  public final M3ItemSettingsActionBinding rowRemotePlay;

  public final M3ItemSettingsActionBinding rowStretchToFullScreen;

  public final M3ItemSettingsActionBinding rowTouchScreen;

  public final M3ItemSettingsActionBinding rowVideoFormatDropdown;

  /**
   * Not looked up by id. bind casts the root view itself into this field, so scrollView and
   * getRoot() return the same object.
   */
  public final ScrollView scrollView;

  public final TextView tvAdvancedSettings;

  public final TextView tvDisplayModeDescription;

  public final TextView tvGeneralSettings;

  public final AppCompatTextView tvNeuronName;

  public final TextView tvVideoSetting;

  /**
   * Private so that instances come only from bind, which checks every view for null first. The
   * argument order must match the call in bind, because many parameters share a type and a swap
   * would still compile.
   */
  private M3FragmentRemotePlaySettingsBinding(ScrollView rootView,
      ConstraintLayout btnNeuronInstallation,
      M3ItemSettingsTitleSubtitleBinding displayModeTitleSubtitle, LinearLayout groupVideoSettings,
      HorizontalScrollView hsvDisplayMode, M3ImageRadioButton irbDuplicateScreen,
      M3ImageRadioButton irbPhoneOnly, M3ImageRadioButton irbSeparateScreen,
      ImageView ivGooglePlaystoreBanner, MaterialCardView neuronIcon, Group notesAndInstall,
      M3NotePreference remotePlayNote, ConstraintLayout remotePlayOptionViews,
      M3ItemSettingsActionBinding rowAutoCloseGameCountdownDropdown,
      M3ItemSettingsSliderBinding rowBitrate, M3ItemSettingsActionBinding rowFramePacing,
      M3ItemSettingsActionBinding rowHdr, M3ItemSettingsActionBinding rowLimitRefreshRate,
      M3ItemSettingsActionBinding rowLimitToSafeArea, M3ItemSettingsActionBinding rowMuteHostPc,
      M3ItemSettingsActionBinding rowOnlyUseCurrentNativeRes,
      M3ItemSettingsActionBinding rowRemotePlay,
      M3ItemSettingsActionBinding rowStretchToFullScreen,
      M3ItemSettingsActionBinding rowTouchScreen,
      M3ItemSettingsActionBinding rowVideoFormatDropdown, ScrollView scrollView,
      TextView tvAdvancedSettings, TextView tvDisplayModeDescription, TextView tvGeneralSettings,
      AppCompatTextView tvNeuronName, TextView tvVideoSetting) {
    this.rootView = rootView;
    this.btnNeuronInstallation = btnNeuronInstallation;
    this.displayModeTitleSubtitle = displayModeTitleSubtitle;
    this.groupVideoSettings = groupVideoSettings;
    this.hsvDisplayMode = hsvDisplayMode;
    this.irbDuplicateScreen = irbDuplicateScreen;
    this.irbPhoneOnly = irbPhoneOnly;
    this.irbSeparateScreen = irbSeparateScreen;
    this.ivGooglePlaystoreBanner = ivGooglePlaystoreBanner;
    this.neuronIcon = neuronIcon;
    this.notesAndInstall = notesAndInstall;
    this.remotePlayNote = remotePlayNote;
    this.remotePlayOptionViews = remotePlayOptionViews;
    this.rowAutoCloseGameCountdownDropdown = rowAutoCloseGameCountdownDropdown;
    this.rowBitrate = rowBitrate;
    this.rowFramePacing = rowFramePacing;
    this.rowHdr = rowHdr;
    this.rowLimitRefreshRate = rowLimitRefreshRate;
    this.rowLimitToSafeArea = rowLimitToSafeArea;
    this.rowMuteHostPc = rowMuteHostPc;
    this.rowOnlyUseCurrentNativeRes = rowOnlyUseCurrentNativeRes;
    this.rowRemotePlay = rowRemotePlay;
    this.rowStretchToFullScreen = rowStretchToFullScreen;
    this.rowTouchScreen = rowTouchScreen;
    this.rowVideoFormatDropdown = rowVideoFormatDropdown;
    this.scrollView = scrollView;
    this.tvAdvancedSettings = tvAdvancedSettings;
    this.tvDisplayModeDescription = tvDisplayModeDescription;
    this.tvGeneralSettings = tvGeneralSettings;
    this.tvNeuronName = tvNeuronName;
    this.tvVideoSetting = tvVideoSetting;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static M3FragmentRemotePlaySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static M3FragmentRemotePlaySettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs. The parent
    // only supplies layout params until the manual addView below.
    View root = inflater.inflate(R.layout.m3_fragment_remote_play_settings, parent, false);
    // With attachToParent true, parent must be non-null or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static M3FragmentRemotePlaySettingsBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The labelled block is left by break at the first null lookup, with id still set to that
    // lookup's id. Reaching the return inside means every lookup succeeded, so the code after the
    // block runs only on failure. The label and the later String share a name legally, since
    // labels and variables are separate namespaces in Java.
    missingId: {
      // Lookups run in this order. For example, if both neuron_icon and row_hdr are absent, the
      // break fires at neuron_icon first, so only that name appears in the message.
      id = R.id.btn_neuron_installation;
      ConstraintLayout btnNeuronInstallation = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnNeuronInstallation == null) {
        break missingId;
      }

      id = R.id.display_mode_title_subtitle;
      // Included rows are fetched as plain View and passed to the nested binding's bind, which
      // takes a View, so no cast is applied here.
      View displayModeTitleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (displayModeTitleSubtitle == null) {
        break missingId;
      }
      // A failure inside the nested bind is not caught here. Any exception it throws leaves this
      // method directly, bypassing the missing-id message below.
      M3ItemSettingsTitleSubtitleBinding binding_displayModeTitleSubtitle = M3ItemSettingsTitleSubtitleBinding.bind(displayModeTitleSubtitle);

      id = R.id.group_video_settings;
      LinearLayout groupVideoSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupVideoSettings == null) {
        break missingId;
      }

      id = R.id.hsv_display_mode;
      HorizontalScrollView hsvDisplayMode = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (hsvDisplayMode == null) {
        break missingId;
      }

      id = R.id.irb_duplicate_screen;
      // Each cast assumes the layout declares this id on a view of the cast type. A mismatch
      // throws ClassCastException, which is not turned into the missing-view message.
      M3ImageRadioButton irbDuplicateScreen = (M3ImageRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (irbDuplicateScreen == null) {
        break missingId;
      }

      id = R.id.irb_phone_only;
      M3ImageRadioButton irbPhoneOnly = (M3ImageRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (irbPhoneOnly == null) {
        break missingId;
      }

      id = R.id.irb_separate_screen;
      M3ImageRadioButton irbSeparateScreen = (M3ImageRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (irbSeparateScreen == null) {
        break missingId;
      }

      id = R.id.iv_google_playstore_banner;
      ImageView ivGooglePlaystoreBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGooglePlaystoreBanner == null) {
        break missingId;
      }

      id = R.id.neuron_icon;
      MaterialCardView neuronIcon = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (neuronIcon == null) {
        break missingId;
      }

      id = R.id.notes_and_install;
      Group notesAndInstall = (Group) ViewBindings.findChildViewById(rootView, id);
      if (notesAndInstall == null) {
        break missingId;
      }

      id = R.id.remote_play_note;
      M3NotePreference remotePlayNote = (M3NotePreference) ViewBindings.findChildViewById(rootView, id);
      if (remotePlayNote == null) {
        break missingId;
      }

      id = R.id.remote_play_option_views;
      ConstraintLayout remotePlayOptionViews = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (remotePlayOptionViews == null) {
        break missingId;
      }

      id = R.id.row_auto_close_game_countdown_dropdown;
      View rowAutoCloseGameCountdownDropdown = ViewBindings.findChildViewById(rootView, id);
      if (rowAutoCloseGameCountdownDropdown == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowAutoCloseGameCountdownDropdown = M3ItemSettingsActionBinding.bind(rowAutoCloseGameCountdownDropdown);

      id = R.id.row_bitrate;
      View rowBitrate = ViewBindings.findChildViewById(rootView, id);
      if (rowBitrate == null) {
        break missingId;
      }
      // The only row bound with the slider binding, so the layout under row_bitrate must fit
      // M3ItemSettingsSliderBinding, while the other rows must fit the action binding.
      M3ItemSettingsSliderBinding binding_rowBitrate = M3ItemSettingsSliderBinding.bind(rowBitrate);

      id = R.id.row_frame_pacing;
      View rowFramePacing = ViewBindings.findChildViewById(rootView, id);
      if (rowFramePacing == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowFramePacing = M3ItemSettingsActionBinding.bind(rowFramePacing);

      id = R.id.row_hdr;
      View rowHdr = ViewBindings.findChildViewById(rootView, id);
      if (rowHdr == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowHdr = M3ItemSettingsActionBinding.bind(rowHdr);

      id = R.id.row_limit_refresh_rate;
      View rowLimitRefreshRate = ViewBindings.findChildViewById(rootView, id);
      if (rowLimitRefreshRate == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowLimitRefreshRate = M3ItemSettingsActionBinding.bind(rowLimitRefreshRate);

      id = R.id.row_limit_to_safe_area;
      View rowLimitToSafeArea = ViewBindings.findChildViewById(rootView, id);
      if (rowLimitToSafeArea == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowLimitToSafeArea = M3ItemSettingsActionBinding.bind(rowLimitToSafeArea);

      id = R.id.row_mute_host_pc;
      View rowMuteHostPc = ViewBindings.findChildViewById(rootView, id);
      if (rowMuteHostPc == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowMuteHostPc = M3ItemSettingsActionBinding.bind(rowMuteHostPc);

      id = R.id.row_only_use_current_native_res;
      View rowOnlyUseCurrentNativeRes = ViewBindings.findChildViewById(rootView, id);
      if (rowOnlyUseCurrentNativeRes == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowOnlyUseCurrentNativeRes = M3ItemSettingsActionBinding.bind(rowOnlyUseCurrentNativeRes);

      id = R.id.row_remote_play;
      View rowRemotePlay = ViewBindings.findChildViewById(rootView, id);
      if (rowRemotePlay == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowRemotePlay = M3ItemSettingsActionBinding.bind(rowRemotePlay);

      id = R.id.row_stretch_to_full_screen;
      View rowStretchToFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (rowStretchToFullScreen == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowStretchToFullScreen = M3ItemSettingsActionBinding.bind(rowStretchToFullScreen);

      id = R.id.row_touch_screen;
      View rowTouchScreen = ViewBindings.findChildViewById(rootView, id);
      if (rowTouchScreen == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowTouchScreen = M3ItemSettingsActionBinding.bind(rowTouchScreen);

      id = R.id.row_video_format_dropdown;
      View rowVideoFormatDropdown = ViewBindings.findChildViewById(rootView, id);
      if (rowVideoFormatDropdown == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowVideoFormatDropdown = M3ItemSettingsActionBinding.bind(rowVideoFormatDropdown);

      // Taken from the root with no lookup and no null check, so this step can never trigger the
      // break. The cast throws ClassCastException if the root is not a ScrollView.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_advanced_settings;
      TextView tvAdvancedSettings = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdvancedSettings == null) {
        break missingId;
      }

      id = R.id.tv_display_mode_description;
      TextView tvDisplayModeDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayModeDescription == null) {
        break missingId;
      }

      id = R.id.tv_general_settings;
      TextView tvGeneralSettings = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralSettings == null) {
        break missingId;
      }

      id = R.id.tv_neuron_name;
      // Cast to AppCompatTextView, unlike the plain TextView lookups around it, so the view under
      // this id must be an AppCompatTextView or a subclass of it.
      AppCompatTextView tvNeuronName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNeuronName == null) {
        break missingId;
      }

      id = R.id.tv_video_setting;
      TextView tvVideoSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSetting == null) {
        break missingId;
      }

      // The argument order here must mirror the constructor's parameter list. The cast root passed
      // first and scrollView are the same object.
      return new M3FragmentRemotePlaySettingsBinding((ScrollView) rootView, btnNeuronInstallation,
          binding_displayModeTitleSubtitle, groupVideoSettings, hsvDisplayMode, irbDuplicateScreen,
          irbPhoneOnly, irbSeparateScreen, ivGooglePlaystoreBanner, neuronIcon, notesAndInstall,
          remotePlayNote, remotePlayOptionViews, binding_rowAutoCloseGameCountdownDropdown,
          binding_rowBitrate, binding_rowFramePacing, binding_rowHdr, binding_rowLimitRefreshRate,
          binding_rowLimitToSafeArea, binding_rowMuteHostPc, binding_rowOnlyUseCurrentNativeRes,
          binding_rowRemotePlay, binding_rowStretchToFullScreen, binding_rowTouchScreen,
          binding_rowVideoFormatDropdown, scrollView, tvAdvancedSettings, tvDisplayModeDescription,
          tvGeneralSettings, tvNeuronName, tvVideoSetting);
    }
    // Reached only by break. getResourceName turns the integer id into its full resource name for
    // the message, and throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so callers that catch only other exception types will not
    // intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
