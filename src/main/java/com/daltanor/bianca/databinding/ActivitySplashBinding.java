/*
 * Binds the splash screen's layout, exposing its image view and the root itself under a second
 * name. It creates the tree with inflate or wraps an existing one with bind, and throws if the
 * image is absent.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSplash;

  /**
   * parentSplash is the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentSplash;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSplash, @NonNull ConstraintLayout parentSplash) {
    this.rootView = rootView;
    this.ivSplash = ivSplash;
    this.parentSplash = parentSplash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Only one view is looked up, so the failure path throws directly, with no labeled block; the
    // message names the iv_splash resource.
    int id = R.id.iv_splash;
    AppCompatImageView ivSplash = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
    if (ivSplash == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Cast rather than looked up, because the search helper covers only children of the root. A
    // root that is not a ConstraintLayout throws ClassCastException here, after the image check
    // has passed.
    ConstraintLayout parentSplash = (ConstraintLayout) rootView;

    return new ActivitySplashBinding((ConstraintLayout) rootView, ivSplash, parentSplash);
  }
}
