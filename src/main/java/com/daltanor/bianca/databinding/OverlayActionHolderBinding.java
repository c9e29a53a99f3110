/*
 * Binds an overlay layout made of a FrameLayout root and five AppCompatImageView children, and
 * gives each child a typed field. inflate builds the layout and passes it to bind. bind looks the
 * children up in a fixed order and builds an instance only when all five are found, so every field
 * of a returned object is non-null.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class OverlayActionHolderBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, so getRoot() returns that type and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView buttonCollapse;

  @NonNull
  public final AppCompatImageView check;

  @NonNull
  public final AppCompatImageView showPalette;

  @NonNull
  public final AppCompatImageView showSettings;

  /**
   * Private, so instances exist only after bind has resolved all five children.
   */
  private OverlayActionHolderBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView background, @NonNull AppCompatImageView buttonCollapse,
      @NonNull AppCompatImageView check, @NonNull AppCompatImageView showPalette,
      @NonNull AppCompatImageView showSettings) {
    this.rootView = rootView;
    this.background = background;
    this.buttonCollapse = buttonCollapse;
    this.check = check;
    this.showPalette = showPalette;
    this.showSettings = showSettings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayActionHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayActionHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the overlay itself is returned. parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.overlay_action_holder, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayActionHolderBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so a missing view can be reported by name.
    int id;
    // The lookup order is background, button_collapse, check, showPalette, showSettings. If check
    // and showSettings are both missing, the error names check, because the search stops at the
    // first miss.
    missingId: {
      id = R.id.background;
      // A view with this id that is not an AppCompatImageView throws ClassCastException here, not
      // the missing-view error.
      AppCompatImageView background = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.button_collapse;
      AppCompatImageView buttonCollapse = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonCollapse == null) {
        break missingId;
      }

      id = R.id.check;
      AppCompatImageView check = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.showPalette;
      AppCompatImageView showPalette = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (showPalette == null) {
        break missingId;
      }

      id = R.id.showSettings;
      AppCompatImageView showSettings = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (showSettings == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a FrameLayout.
      return new OverlayActionHolderBinding((FrameLayout) rootView, background, buttonCollapse,
          check, showPalette, showSettings);
    }
    // Reached only by a break, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
