/*
 * Binds the settings screen's layout: a fragment container, a frame for a disconnected state, a
 * guideline, a dimming image, a category list, and an included toolbar wrapped in its own binding.
 * The root is also exposed as clProfilesContainer. Callers get an instance from inflate, which
 * always calls bind, or from bind on an existing tree. bind fails fast on the first absent view.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clProfilesContainer;

  @NonNull
  public final FragmentContainerView flContainer;

  @NonNull
  public final FrameLayout flDisconnectedContainer;

  @NonNull
  public final Guideline guidelineEndCategory;

  @NonNull
  public final AppCompatImageView ivDim;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final LayoutSimpleToolbarBinding toolbar;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProfilesContainer, @NonNull FragmentContainerView flContainer,
      @NonNull FrameLayout flDisconnectedContainer, @NonNull Guideline guidelineEndCategory,
      @NonNull AppCompatImageView ivDim, @NonNull RecyclerView rvCategory,
      @NonNull LayoutSimpleToolbarBinding toolbar) {
    this.rootView = rootView;
    this.clProfilesContainer = clProfilesContainer;
    this.flContainer = flContainer;
    this.flDisconnectedContainer = flDisconnectedContainer;
    this.guidelineEndCategory = guidelineEndCategory;
    this.ivDim = ivDim;
    this.rvCategory = rvCategory;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attaching happens below when
    // asked, and a null parent then makes addView throw.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Obtained by casting the root rather than by lookup, since the search helper skips the
      // root. It runs before id has any value. Java still accepts the use of id after the block
      // because every break below follows an assignment.
      ConstraintLayout clProfilesContainer = (ConstraintLayout) rootView;

      id = R.id.fl_container;
      // FragmentContainerView is the androidx host for fragments; a plain frame with this ID would
      // fail the cast instead of returning null.
      FragmentContainerView flContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_disconnected_container;
      FrameLayout flDisconnectedContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flDisconnectedContainer == null) {
        break missingId;
      }

      id = R.id.guideline_end_category;
      Guideline guidelineEndCategory = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEndCategory == null) {
        break missingId;
      }

      id = R.id.iv_dim;
      AppCompatImageView ivDim = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDim == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is an included layout, so it is located as a View and handed to
      // LayoutSimpleToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutSimpleToolbarBinding binding_toolbar = LayoutSimpleToolbarBinding.bind(toolbar);

      // The rootView cast repeats the clProfilesContainer cast, so a non-ConstraintLayout root has
      // already thrown before this point.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, clProfilesContainer,
          flContainer, flDisconnectedContainer, guidelineEndCategory, ivDim, rvCategory,
          binding_toolbar);
    }
    // Example: if iv_dim and rv_category are both absent, id was last set to R.id.iv_dim before
    // the break, so the message names iv_dim only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
