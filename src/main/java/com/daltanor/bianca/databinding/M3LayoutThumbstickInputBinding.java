/*
 * Wraps a layout rooted in a ConstraintLayout and exposes its one required child, a FrameLayout,
 * as a typed field. Both inflate overloads build the view tree and pass it to bind, which finds
 * the child or fails at once if it is absent.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3LayoutThumbstickInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout testzone;

  private M3LayoutThumbstickInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout testzone) {
    this.rootView = rootView;
    this.testzone = testzone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3LayoutThumbstickInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3LayoutThumbstickInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout parameters. Attaching is
    // done separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.m3_layout_thumbstick_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3LayoutThumbstickInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Stored before the lookup so the exception below can name this id if the FrameLayout is
      // missing.
      id = R.id.testzone;
      FrameLayout testzone = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.testzone);
      if (testzone == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when testzone was found.
      return new M3LayoutThumbstickInputBinding((ConstraintLayout) rootView, testzone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
