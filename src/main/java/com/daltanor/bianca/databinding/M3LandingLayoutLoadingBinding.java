/*
 * Binds a loading layout that has no separately identified children. Its single public field is
 * the root ConstraintLayout itself, and bind only checks for null and casts, with no lookups by
 * id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

public final class M3LandingLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loadingLayoutContainer;

  private M3LandingLayoutLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadingLayoutContainer) {
    this.rootView = rootView;
    this.loadingLayoutContainer = loadingLayoutContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3LandingLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3LandingLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m3_landing_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3LandingLayoutLoadingBinding bind(@NonNull View rootView) {
    // Explicit check despite the annotation: a null argument fails here with the message
    // "rootView" instead of failing at the cast or later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup: the container and the root are the same object, so loadingLayoutContainer and
    // getRoot always return one instance.
    ConstraintLayout loadingLayoutContainer = (ConstraintLayout) rootView;

    return new M3LandingLayoutLoadingBinding((ConstraintLayout) rootView, loadingLayoutContainer);
  }
}
