/*
 * Gives typed access to the single M3SimplePreference in the m3_item_help_support layout, whose
 * root must be a ConstraintLayout. Both inflate overloads end in bind, which finds the preference
 * by ID or throws with that ID's resource name.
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

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.settings.preference.M3SimplePreference;


public final class M3ItemHelpSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M3SimplePreference item;

  private M3ItemHelpSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull M3SimplePreference item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ItemHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ItemHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets parent supply layout params for the
    // root without adding it; attaching happens only when asked, and asking with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.m3_item_help_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3ItemHelpSupportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item;
      M3SimplePreference item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new M3ItemHelpSupportBinding((ConstraintLayout) rootView, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
