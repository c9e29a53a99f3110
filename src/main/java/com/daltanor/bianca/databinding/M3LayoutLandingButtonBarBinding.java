/*
 * Binds a landing-screen bar of three buttons under a ConstraintLayout root. btnA and btnX are
 * MaterialButtons, and btnY uses a project-specific button view type. inflate creates the bar,
 * optionally attaches it, and calls bind. bind finds the three buttons by id in that order and
 * throws naming the first one missing, so every field of a returned binding is non-null.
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

import com.google.android.material.button.MaterialButton;
import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.M3RazerButtonWithSwitch;

public final class M3LayoutLandingButtonBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnA;

  @NonNull
  public final MaterialButton btnX;

  /**
   * Declared with a custom view type, so the view with id btn_Y in the layout must be that type
   * for the lookup to assign.
   */
  @NonNull
  public final M3RazerButtonWithSwitch btnY;

  private M3LayoutLandingButtonBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnA, @NonNull MaterialButton btnX,
      @NonNull M3RazerButtonWithSwitch btnY) {
    this.rootView = rootView;
    this.btnA = btnA;
    this.btnX = btnX;
    this.btnY = btnY;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3LayoutLandingButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3LayoutLandingButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; with attachToParent true it must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.m3_layout_landing_button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order btn_A, btn_X, btn_Y decides which id the error reports when several are missing.
   */
  @NonNull
  public static M3LayoutLandingButtonBarBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_A;
      MaterialButton btnA = ViewBindings.findChildViewById(rootView, id);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btn_X;
      MaterialButton btnX = ViewBindings.findChildViewById(rootView, id);
      if (btnX == null) {
        break missingId;
      }

      id = R.id.btn_Y;
      M3RazerButtonWithSwitch btnY = ViewBindings.findChildViewById(rootView, id);
      if (btnY == null) {
        break missingId;
      }

      // Constructed only after all three lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new M3LayoutLandingButtonBarBinding((ConstraintLayout) rootView, btnA, btnX, btnY);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
