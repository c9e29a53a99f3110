/*
 * Binds the joystick settings overlay layout to typed fields, including four nested bindings for
 * the included rows for camera mode, full screen mode, invert and sensitivity. bind walks the
 * required ids in field order. For each included row it finds the row's root by id and hands it to
 * that row's own bind, so a row missing one of its own children fails there before the remaining
 * outer ids are checked. The first outer id not found ends the walk with a NullPointerException
 * naming it; a full match builds the binding through the private constructor.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class OverlayJoystickSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  /**
   * The root layout itself, stored under its own name in addition to rootView.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final View divider;

  /**
   * This is the typed binding of the included row, built by that row's own bind, rather than a
   * view; the row's views are reached through it.
   */
  @NonNull
  public final ItemOverlayJoystickSettingsCameraModeBinding layoutEnableCameraMode;

  @NonNull
  public final ItemOverlayJoystickSettingsFullScreenModeBinding layoutFullScreenMode;

  @NonNull
  public final ItemOverlayJoystickSettingsInvertBinding layoutInvert;

  @NonNull
  public final ItemOverlayJoystickSettingsSensitivityBinding layoutSensitivity;

  @NonNull
  public final AppCompatTextView showOptions;

  @NonNull
  public final TextView title;

  private OverlayJoystickSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull ConstraintLayout bg, @NonNull View divider,
      @NonNull ItemOverlayJoystickSettingsCameraModeBinding layoutEnableCameraMode,
      @NonNull ItemOverlayJoystickSettingsFullScreenModeBinding layoutFullScreenMode,
      @NonNull ItemOverlayJoystickSettingsInvertBinding layoutInvert,
      @NonNull ItemOverlayJoystickSettingsSensitivityBinding layoutSensitivity,
      @NonNull AppCompatTextView showOptions, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.bg = bg;
    this.divider = divider;
    this.layoutEnableCameraMode = layoutEnableCameraMode;
    this.layoutFullScreenMode = layoutFullScreenMode;
    this.layoutInvert = layoutInvert;
    this.layoutSensitivity = layoutSensitivity;
    this.showOptions = showOptions;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayJoystickSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayJoystickSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by the addView call below rather than in the inflater, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.overlay_joystick_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayJoystickSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // bg is the root cast directly, because child lookups search only below the root, so it
      // needs no missing-id check.
      ConstraintLayout bg = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_enable_camera_mode;
      // Found as a plain View because it is the root of an included layout; its typed fields come
      // from the nested bind below.
      View layoutEnableCameraMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnableCameraMode == null) {
        break missingId;
      }
      // A missing view inside the row throws from the nested bind with that inner id. So a row
      // lacking one of its own children reports that child even if showOptions or title is also
      // missing.
      ItemOverlayJoystickSettingsCameraModeBinding binding_layoutEnableCameraMode = ItemOverlayJoystickSettingsCameraModeBinding.bind(layoutEnableCameraMode);

      id = R.id.layout_full_screen_mode;
      View layoutFullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullScreenMode == null) {
        break missingId;
      }
      ItemOverlayJoystickSettingsFullScreenModeBinding binding_layoutFullScreenMode = ItemOverlayJoystickSettingsFullScreenModeBinding.bind(layoutFullScreenMode);

      id = R.id.layout_invert;
      View layoutInvert = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvert == null) {
        break missingId;
      }
      ItemOverlayJoystickSettingsInvertBinding binding_layoutInvert = ItemOverlayJoystickSettingsInvertBinding.bind(layoutInvert);

      id = R.id.layout_sensitivity;
      View layoutSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (layoutSensitivity == null) {
        break missingId;
      }
      ItemOverlayJoystickSettingsSensitivityBinding binding_layoutSensitivity = ItemOverlayJoystickSettingsSensitivityBinding.bind(layoutSensitivity);

      id = R.id.showOptions;
      AppCompatTextView showOptions = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (showOptions == null) {
        break missingId;
      }

      id = R.id.title;
      // title is cast to a plain TextView while showOptions is cast to AppCompatTextView; each
      // cast must match the layout or it throws ClassCastException.
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OverlayJoystickSettingsBinding((ConstraintLayout) rootView, back, bg, divider,
          binding_layoutEnableCameraMode, binding_layoutFullScreenMode, binding_layoutInvert,
          binding_layoutSensitivity, showOptions, title);
    }
    // Only outer ids are reported here; failures inside included rows are thrown by their own bind
    // calls before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
