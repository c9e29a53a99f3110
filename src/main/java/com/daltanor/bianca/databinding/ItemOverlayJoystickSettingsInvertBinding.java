/*
 * Turns the joystick invert settings row, a ConstraintLayout with two labels and two Switch
 * controls for the X and Y axes, into typed fields. Both inflate overloads end in bind, and an
 * already inflated view can go straight to bind. bind resolves each child by ID in a fixed order
 * and builds the holder only once all four are found. Otherwise it throws before any instance
 * exists, so a held instance always has every field set.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemOverlayJoystickSettingsInvertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView invertXAxis;

  @NonNull
  public final AppCompatTextView invertYAxis;

  @NonNull
  public final Switch swInvertXAxis;

  @NonNull
  public final Switch swInvertYAxis;

  private ItemOverlayJoystickSettingsInvertBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView invertXAxis, @NonNull AppCompatTextView invertYAxis,
      @NonNull Switch swInvertXAxis, @NonNull Switch swInvertYAxis) {
    this.rootView = rootView;
    this.invertXAxis = invertXAxis;
    this.invertYAxis = invertYAxis;
    this.swInvertXAxis = swInvertXAxis;
    this.swInvertYAxis = swInvertYAxis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverlayJoystickSettingsInvertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverlayJoystickSettingsInvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater still builds layout params from parent while
    // the flag below controls attachment; with attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_overlay_joystick_settings_invert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverlayJoystickSettingsInvertBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws naming the first one that is missing.
    int id;
    missingId: {
      id = R.id.invert_x_axis;
      AppCompatTextView invertXAxis = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (invertXAxis == null) {
        break missingId;
      }

      id = R.id.invert_y_axis;
      AppCompatTextView invertYAxis = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (invertYAxis == null) {
        break missingId;
      }

      id = R.id.sw_invert_x_axis;
      Switch swInvertXAxis = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (swInvertXAxis == null) {
        break missingId;
      }

      id = R.id.sw_invert_y_axis;
      Switch swInvertYAxis = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (swInvertYAxis == null) {
        break missingId;
      }

      return new ItemOverlayJoystickSettingsInvertBinding((ConstraintLayout) rootView, invertXAxis,
          invertYAxis, swInvertXAxis, swInvertYAxis);
    }
    // Reached only by a break, when id holds the first lookup that came back null; for example, if
    // invert_x_axis is found but invert_y_axis is not, the message ends with the resource name for
    // invert_y_axis.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
