/*
 * Binds the joystick sensitivity row, a ConstraintLayout with a SeekBar and a label for each of
 * the X and Y axes, to public final fields. inflate loads the layout resource and hands its root
 * to bind. bind checks the four children one at a time and either returns a fully populated holder
 * or throws naming the first absent view. No state is shared between instances, and nothing is
 * cached.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemOverlayJoystickSettingsSensitivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar seekXAxisSensitivity;

  @NonNull
  public final SeekBar seekYAxisSensitivity;

  @NonNull
  public final AppCompatTextView xAxisSensitivity;

  @NonNull
  public final AppCompatTextView yAxisSensitivity;

  private ItemOverlayJoystickSettingsSensitivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar seekXAxisSensitivity, @NonNull SeekBar seekYAxisSensitivity,
      @NonNull AppCompatTextView xAxisSensitivity, @NonNull AppCompatTextView yAxisSensitivity) {
    this.rootView = rootView;
    this.seekXAxisSensitivity = seekXAxisSensitivity;
    this.seekYAxisSensitivity = seekYAxisSensitivity;
    this.xAxisSensitivity = xAxisSensitivity;
    this.yAxisSensitivity = yAxisSensitivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverlayJoystickSettingsSensitivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverlayJoystickSettingsSensitivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params at this point; attaching happens
    // afterwards and only when requested, and requesting it with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_overlay_joystick_settings_sensitivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverlayJoystickSettingsSensitivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws naming the first one that is missing.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor call; id is
    // reassigned before every lookup, so after a break it names the view that was being tried.
    missingId: {
      id = R.id.seek_x_axis_sensitivity;
      // If a view with this ID exists but is not a SeekBar, the cast throws ClassCastException
      // instead of the missing-view error below.
      SeekBar seekXAxisSensitivity = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekXAxisSensitivity == null) {
        break missingId;
      }

      id = R.id.seek_y_axis_sensitivity;
      SeekBar seekYAxisSensitivity = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekYAxisSensitivity == null) {
        break missingId;
      }

      id = R.id.x_axis_sensitivity;
      AppCompatTextView xAxisSensitivity = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (xAxisSensitivity == null) {
        break missingId;
      }

      id = R.id.y_axis_sensitivity;
      AppCompatTextView yAxisSensitivity = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (yAxisSensitivity == null) {
        break missingId;
      }

      // The layout root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemOverlayJoystickSettingsSensitivityBinding((ConstraintLayout) rootView,
          seekXAxisSensitivity, seekYAxisSensitivity, xAxisSensitivity, yAxisSensitivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
