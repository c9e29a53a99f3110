/*
 * Binds a settings row whose only required child is a LinearLayout button container, and gives
 * callers typed handles to it and to the ConstraintLayout root. inflate builds the row and passes
 * it to bind, the single place where the child is looked up and checked.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3SettingsRowViewWithButtonToggleGroupVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonBox;

  /**
   * Private, so an instance exists only after bind has found button_box.
   */
  private M3SettingsRowViewWithButtonToggleGroupVerticalBinding(
      @NonNull ConstraintLayout rootView, @NonNull LinearLayout buttonBox) {
    this.rootView = rootView;
    this.buttonBox = buttonBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3SettingsRowViewWithButtonToggleGroupVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3SettingsRowViewWithButtonToggleGroupVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the row by hand below, rather than inflating with attachToRoot true, means bind
    // always receives the row and not the parent.
    View root = inflater.inflate(R.layout.m3_settings_row_view_with_button_toggle_group_vertical, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3SettingsRowViewWithButtonToggleGroupVerticalBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so a missing view can be reported by name.
    int id;
    // With only one lookup, the only way out of this block early is a missing button_box, so that
    // is the only id the error can name.
    missingId: {
      id = R.id.button_box;
      // A view with this id that is not a LinearLayout throws ClassCastException here, and is not
      // reported as missing.
      LinearLayout buttonBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonBox == null) {
        break missingId;
      }

      return new M3SettingsRowViewWithButtonToggleGroupVerticalBinding((ConstraintLayout) rootView,
          buttonBox);
    }
    // Reached only through the break above. It builds a message of the form package:id/button_box.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
