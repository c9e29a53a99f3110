/*
 * Binds a layout whose single required child is a frame used as a fragment container. It creates
 * the tree with inflate, which always delegates to bind, or wraps an existing tree via bind.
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


public final class ActivitySampleSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivitySampleSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySampleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySampleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation, so attachToParent true needs a non-null parent
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_sample_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySampleSettingsBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block; the check throws immediately, naming
    // the fragmentContainer ID.
    int id = R.id.fragmentContainer;
    FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout or this cast throws ClassCastException. The lookup runs
    // first, so a missing container is reported before a wrong root type.
    return new ActivitySampleSettingsBinding((ConstraintLayout) rootView, fragmentContainer);
  }
}
