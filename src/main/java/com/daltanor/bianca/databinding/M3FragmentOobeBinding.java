/*
 * Gives typed access to the m3_fragment_oobe layout, whose root is a ConstraintLayout. Some
 * children are kept as plain views, while bind wraps the three layoutOobe sections and the toolbar
 * each in its own nested binding. Both inflate overloads end in bind, which looks children up in a
 * fixed order and throws at the first missing id, so a returned instance has every field set.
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
import com.daltanor.bianca.common.M3ButtonHintsBar;
import com.daltanor.bianca.common.M3GradiantBackgroundView;

@SuppressWarnings("unused") public final class M3FragmentOobeBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull M3ButtonHintsBar bottomBar;

  public final @NonNull FrameLayout bottomBarContainer;

  public final @NonNull M3GradiantBackgroundView gradientBackground;

  /**
   * This field and the next two hold nested bindings built from the found views, not the views
   * themselves.
   */
  public final @NonNull M3LayoutOobeControllerBinding layoutOobeController;

  public final @NonNull M3LayoutOobeNeuronBinding layoutOobeNeuron;

  public final @NonNull M3LayoutOobePermissionSummaryBinding layoutOobePermissionSummary;

  public final @NonNull ConstraintLayout loadingLayoutContainer;

  public final @NonNull View staticColorBackground;

  /**
   * Also a nested binding, built from the view found under R.id.toolbar.
   */
  public final @NonNull M3MaterialToolbarBinding toolbar;

  private M3FragmentOobeBinding(@NonNull ConstraintLayout rootView,
      @NonNull M3ButtonHintsBar bottomBar, @NonNull FrameLayout bottomBarContainer,
      @NonNull M3GradiantBackgroundView gradientBackground,
      @NonNull M3LayoutOobeControllerBinding layoutOobeController,
      @NonNull M3LayoutOobeNeuronBinding layoutOobeNeuron,
      @NonNull M3LayoutOobePermissionSummaryBinding layoutOobePermissionSummary,
      @NonNull ConstraintLayout loadingLayoutContainer, @NonNull View staticColorBackground,
      @NonNull M3MaterialToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomBarContainer = bottomBarContainer;
    this.gradientBackground = gradientBackground;
    this.layoutOobeController = layoutOobeController;
    this.layoutOobeNeuron = layoutOobeNeuron;
    this.layoutOobePermissionSummary = layoutOobePermissionSummary;
    this.loadingLayoutContainer = loadingLayoutContainer;
    this.staticColorBackground = staticColorBackground;
    this.toolbar = toolbar;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached for the caller to place.
   */
  public static @NonNull M3FragmentOobeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull M3FragmentOobeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params and
    // returns the root rather than parent. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.m3_fragment_oobe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step assigns id before its lookup, so a break leaves id on the child that was missing.
   * Example: if the toolbar is the only absent child, eight lookups and three nested binds
   * succeed, then id stays R.id.toolbar and that name is reported.
   */
  public static @NonNull M3FragmentOobeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBar;
      M3ButtonHintsBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomBarContainer;
      FrameLayout bottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContainer == null) {
        break missingId;
      }

      id = R.id.gradientBackground;
      // The generic lookup casts on assignment, so a view of another class under this id throws
      // ClassCastException.
      M3GradiantBackgroundView gradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (gradientBackground == null) {
        break missingId;
      }

      id = R.id.layoutOobeController;
      View layoutOobeController = ViewBindings.findChildViewById(rootView, id);
      if (layoutOobeController == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception from this nested bind stops bind here.
      M3LayoutOobeControllerBinding binding_layoutOobeController = M3LayoutOobeControllerBinding.bind(layoutOobeController);

      id = R.id.layoutOobeNeuron;
      View layoutOobeNeuron = ViewBindings.findChildViewById(rootView, id);
      if (layoutOobeNeuron == null) {
        break missingId;
      }
      M3LayoutOobeNeuronBinding binding_layoutOobeNeuron = M3LayoutOobeNeuronBinding.bind(layoutOobeNeuron);

      id = R.id.layoutOobePermissionSummary;
      View layoutOobePermissionSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutOobePermissionSummary == null) {
        break missingId;
      }
      M3LayoutOobePermissionSummaryBinding binding_layoutOobePermissionSummary = M3LayoutOobePermissionSummaryBinding.bind(layoutOobePermissionSummary);

      id = R.id.loading_layout_container;
      ConstraintLayout loadingLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutContainer == null) {
        break missingId;
      }

      id = R.id.staticColorBackground;
      View staticColorBackground = ViewBindings.findChildViewById(rootView, id);
      if (staticColorBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      M3MaterialToolbarBinding binding_toolbar = M3MaterialToolbarBinding.bind(toolbar);

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new M3FragmentOobeBinding((ConstraintLayout) rootView, bottomBar, bottomBarContainer,
          gradientBackground, binding_layoutOobeController, binding_layoutOobeNeuron,
          binding_layoutOobePermissionSummary, loadingLayoutContainer, staticColorBackground,
          binding_toolbar);
    }
    // Turns the last id tried into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
