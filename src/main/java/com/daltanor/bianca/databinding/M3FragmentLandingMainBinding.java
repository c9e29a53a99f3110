/*
 * Wraps the landing screen's ConstraintLayout root and exposes typed references to its background
 * layers, the landingHeader fragment container, the vertical recycler view, the touchDetector view
 * and the bottom bar with its container. bind looks up each child in a fixed order, binds the
 * included bottom bar through its own binding and throws naming the first missing ID. The root
 * field is the root view itself rather than a looked-up child.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ColorBlursLayout;
import com.daltanor.bianca.ui.landing.ui.LandingVerticalRecyclerView;


/**
 * Binding class for Landing Main Fragment.
 *
 * <p>Provides direct access to UI elements without requiring findViewById().
 */
public final class M3FragmentLandingMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alphaGradientColorOverlay;

  @NonNull
  public final M3LayoutLandingButtonBarBinding bottomBar;

  @NonNull
  public final FrameLayout bottomBarContainer;

  @NonNull
  public final ColorBlursLayout colorBlursBackground;

  @NonNull
  public final FrameLayout dropShadowOverlay;

  @NonNull
  public final FragmentContainerView landingHeader;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView staticBackground;

  @NonNull
  public final View touchDetector;

  @NonNull
  public final LandingVerticalRecyclerView verticalRecyclerView;

  /**
   * Private; rootView and root receive the same object from bind.
   */
  private M3FragmentLandingMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alphaGradientColorOverlay, @NonNull M3LayoutLandingButtonBarBinding bottomBar,
      @NonNull FrameLayout bottomBarContainer, @NonNull ColorBlursLayout colorBlursBackground,
      @NonNull FrameLayout dropShadowOverlay, @NonNull FragmentContainerView landingHeader,
      @NonNull ConstraintLayout root, @NonNull ImageView staticBackground,
      @NonNull View touchDetector, @NonNull LandingVerticalRecyclerView verticalRecyclerView) {
    this.rootView = rootView;
    this.alphaGradientColorOverlay = alphaGradientColorOverlay;
    this.bottomBar = bottomBar;
    this.bottomBarContainer = bottomBarContainer;
    this.colorBlursBackground = colorBlursBackground;
    this.dropShadowOverlay = dropShadowOverlay;
    this.landingHeader = landingHeader;
    this.root = root;
    this.staticBackground = staticBackground;
    this.touchDetector = touchDetector;
    this.verticalRecyclerView = verticalRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3FragmentLandingMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no parent layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3FragmentLandingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the parent, if given, only shapes layout parameters; the
    // optional addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.m3_fragment_landing_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3FragmentLandingMainBinding bind(@NonNull View rootView) {
    // id records the lookup in progress so the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.alphaGradientColorOverlay;
      ImageView alphaGradientColorOverlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alphaGradientColorOverlay == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The bottom bar is an included layout wrapped in the button-bar binding; only that binding
      // is exposed, while bottomBarContainer is found separately.
      M3LayoutLandingButtonBarBinding binding_bottomBar = M3LayoutLandingButtonBarBinding.bind(bottomBar);

      id = R.id.bottomBarContainer;
      FrameLayout bottomBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContainer == null) {
        break missingId;
      }

      id = R.id.colorBlursBackground;
      ColorBlursLayout colorBlursBackground = (ColorBlursLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorBlursBackground == null) {
        break missingId;
      }

      id = R.id.dropShadowOverlay;
      FrameLayout dropShadowOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropShadowOverlay == null) {
        break missingId;
      }

      id = R.id.landingHeader;
      FragmentContainerView landingHeader = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (landingHeader == null) {
        break missingId;
      }

      // Not a lookup: root is simply rootView cast to ConstraintLayout, so it cannot trigger the
      // missing-ID path. A root of another type fails here with a ClassCastException before
      // staticBackground is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.staticBackground;
      ImageView staticBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (staticBackground == null) {
        break missingId;
      }

      id = R.id.touchDetector;
      // touchDetector is kept as a plain View, so any widget type with this ID is accepted.
      View touchDetector = ViewBindings.findChildViewById(rootView, id);
      if (touchDetector == null) {
        break missingId;
      }

      id = R.id.verticalRecyclerView;
      // The cast requires the view with this ID to be a LandingVerticalRecyclerView; a view of
      // another type fails with a ClassCastException.
      LandingVerticalRecyclerView verticalRecyclerView = (LandingVerticalRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (verticalRecyclerView == null) {
        break missingId;
      }

      // The same cast object is passed twice, as rootView and as root, so getRoot() and the root
      // field are one view.
      return new M3FragmentLandingMainBinding((ConstraintLayout) rootView,
          alphaGradientColorOverlay, binding_bottomBar, bottomBarContainer, colorBlursBackground,
          dropShadowOverlay, landingHeader, root, staticBackground, touchDetector, verticalRecyclerView);
    }
    // Reached only by a break. For example, if dropShadowOverlay is missing, the four views before
    // it were already found and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
