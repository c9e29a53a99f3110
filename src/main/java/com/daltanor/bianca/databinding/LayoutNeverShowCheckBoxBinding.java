/*
 * Wraps a ConstraintLayout root and the single MaterialCheckBox inside it. The binding is created
 * either by inflate, which inflates unattached and then binds, or by calling bind on an existing
 * view. bind throws if the check box id is not found beneath the root.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.daltanor.bianca.R;


public final class LayoutNeverShowCheckBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkShowNever;

  private LayoutNeverShowCheckBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkShowNever) {
    this.rootView = rootView;
    this.checkShowNever = checkShowNever;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNeverShowCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Here parent only supplies layout parameters during inflation. The view is attached afterwards
   * by addView when attachToParent is true, so passing true with a null parent fails.
   */
  @NonNull
  public static LayoutNeverShowCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_never_show_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNeverShowCheckBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_show_never;
      MaterialCheckBox checkShowNever = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkShowNever == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new LayoutNeverShowCheckBoxBinding((ConstraintLayout) rootView, checkShowNever);
    }
    // This line is reached only through the break above, so id is the check box id that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
