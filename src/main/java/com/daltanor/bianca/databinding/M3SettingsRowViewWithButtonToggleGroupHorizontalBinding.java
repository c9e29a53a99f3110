/*
 * Holds typed references to one settings row's button toggle group and its title and description
 * text views, each found once under a ConstraintLayout root. Both inflate overloads end in bind.
 * bind checks that every required child is present before it builds an instance, so a returned
 * object always holds three non-null views.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.daltanor.bianca.R;


public final class M3SettingsRowViewWithButtonToggleGroupHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButtonToggleGroup buttonToggleGroup;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after all three lookups have succeeded.
   */
  private M3SettingsRowViewWithButtonToggleGroupHorizontalBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialButtonToggleGroup buttonToggleGroup,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonToggleGroup = buttonToggleGroup;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3SettingsRowViewWithButtonToggleGroupHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3SettingsRowViewWithButtonToggleGroupHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated row itself rather than
    // the parent. parent is still passed so that the row's layout params can be resolved against
    // it.
    View root = inflater.inflate(R.layout.m3_settings_row_view_with_button_toggle_group_horizontal, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3SettingsRowViewWithButtonToggleGroupHorizontalBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so a missing view can be reported by name.
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the first missing view.
    // For example, if tv_description is absent, the search stops there, tv_title is never looked
    // up, and the error names tv_description.
    missingId: {
      id = R.id.buttonToggleGroup;
      // If a view with this id exists but is not a MaterialButtonToggleGroup, the cast throws
      // ClassCastException instead of the missing-view error below.
      MaterialButtonToggleGroup buttonToggleGroup = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleGroup == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new M3SettingsRowViewWithButtonToggleGroupHorizontalBinding((ConstraintLayout) rootView,
          buttonToggleGroup, tvDescription, tvTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
