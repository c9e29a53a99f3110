/*
 * Binds a ConstraintLayout root holding one M3SimplePreference child from the
 * m3_preference_simple_container layout. Unlike the parent-attached bindings, inflate creates its
 * own root and only optionally adds it to a parent, and bind checks the child and casts the root.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.settings.preference.M3SimplePreference;


public final class M3PreferenceSimpleContainerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final M3SimplePreference m3SimplePreference;

  private M3PreferenceSimpleContainerBinding(ConstraintLayout rootView,
      M3SimplePreference m3SimplePreference) {
    this.rootView = rootView;
    this.m3SimplePreference = m3SimplePreference;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is left
   * unattached.
   */
  public static M3PreferenceSimpleContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static M3PreferenceSimpleContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so it can supply layout params while attachment is
    // left to the next step. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.m3_preference_simple_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static M3PreferenceSimpleContainerBinding bind(View rootView) {
    int id;
    // The labelled block lets a failed lookup break out with id recorded, skipping the constructor
    // and falling through to the exception below.
    missingId: {
      M3SimplePreference m3SimplePreference = (M3SimplePreference) ViewBindings.findChildViewById(rootView, R.id.m3_simple_preference);
      if (m3SimplePreference==null) {
        id = R.id.m3_simple_preference;
        break missingId;
      }
      // rootView is cast to ConstraintLayout, so a layout whose root is another type fails here
      // with a ClassCastException.
      return new M3PreferenceSimpleContainerBinding((ConstraintLayout) rootView, m3SimplePreference);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
