/*
 * Binds a dialog layout with a ConstraintLayout root holding three buttons, title and message
 * texts, three frame containers, an inner button ConstraintLayout, three Barrier helpers and a
 * plain View. inflate inflates the layout, optionally attaches its root to a parent, and passes it
 * to bind. bind fetches the thirteen children one by one in a fixed order. The first missing one
 * ends the search with a NullPointerException naming its resource. After that, the root is cast
 * and all references are stored in final fields.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.daltanor.bianca.R;


public final class M3LayoutMaterialAlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnNeutral;

  @NonNull
  public final MaterialButton btnPositive;

  /**
   * A Barrier is a ConstraintLayout helper that is still a View with an id, so bind finds it the
   * same way as the visible children.
   */
  @NonNull
  public final Barrier buttonsLayoutTop;

  @NonNull
  public final ConstraintLayout clButtonsLayout;

  @NonNull
  public final Barrier contentEnd;

  @NonNull
  public final Barrier contentStart;

  /**
   * Kept as plain View, so bind applies no cast and accepts any view type with this id.
   */
  @NonNull
  public final View contentWidthView;

  @NonNull
  public final FrameLayout customContentContainer;

  @NonNull
  public final FrameLayout customEndContainer;

  @NonNull
  public final FrameLayout customStartContainer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private M3LayoutMaterialAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNegative, @NonNull MaterialButton btnNeutral,
      @NonNull MaterialButton btnPositive, @NonNull Barrier buttonsLayoutTop,
      @NonNull ConstraintLayout clButtonsLayout, @NonNull Barrier contentEnd,
      @NonNull Barrier contentStart, @NonNull View contentWidthView,
      @NonNull FrameLayout customContentContainer, @NonNull FrameLayout customEndContainer,
      @NonNull FrameLayout customStartContainer, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnNeutral = btnNeutral;
    this.btnPositive = btnPositive;
    this.buttonsLayoutTop = buttonsLayoutTop;
    this.clButtonsLayout = clButtonsLayout;
    this.contentEnd = contentEnd;
    this.contentStart = contentStart;
    this.contentWidthView = contentWidthView;
    this.customContentContainer = customContentContainer;
    this.customEndContainer = customEndContainer;
    this.customStartContainer = customStartContainer;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so nothing is attached and the inflater has no container from which
   * to build the root's layout parameters.
   */
  @NonNull
  public static M3LayoutMaterialAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3LayoutMaterialAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching. The root is added below only when
    // attachToParent is true, so the attached view and the returned root are the same object.
    View root = inflater.inflate(R.layout.m3_layout_material_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3LayoutMaterialAlertDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported below.
    int id;
    missingId: {
      id = R.id.btn_negative;
      // Each cast assumes the layout declares that view type. A view of another type with this id
      // throws ClassCastException rather than the missing-view error below.
      MaterialButton btnNegative = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_neutral;
      MaterialButton btnNeutral = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNeutral == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      MaterialButton btnPositive = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.buttons_layout_top;
      Barrier buttonsLayoutTop = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayoutTop == null) {
        break missingId;
      }

      id = R.id.cl_buttons_layout;
      // findChildViewById searches descendants of rootView, so views nested inside this inner
      // layout can still be found from the root.
      ConstraintLayout clButtonsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clButtonsLayout == null) {
        break missingId;
      }

      id = R.id.content_end;
      Barrier contentEnd = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (contentEnd == null) {
        break missingId;
      }

      id = R.id.content_start;
      Barrier contentStart = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (contentStart == null) {
        break missingId;
      }

      id = R.id.content_width_view;
      // No cast here, matching the plain View field. Only absence of the id can fail this step.
      View contentWidthView = ViewBindings.findChildViewById(rootView, id);
      if (contentWidthView == null) {
        break missingId;
      }

      id = R.id.custom_content_container;
      FrameLayout customContentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (customContentContainer == null) {
        break missingId;
      }

      id = R.id.custom_end_container;
      FrameLayout customEndContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (customEndContainer == null) {
        break missingId;
      }

      id = R.id.custom_start_container;
      FrameLayout customStartContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (customStartContainer == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // As the last lookup, a missing tv_title is reported only when every earlier child was
      // found.
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout. A root of another type fails here with
      // ClassCastException, even though every child was found.
      return new M3LayoutMaterialAlertDialogBinding((ConstraintLayout) rootView, btnNegative,
          btnNeutral, btnPositive, buttonsLayoutTop, clButtonsLayout, contentEnd, contentStart,
          contentWidthView, customContentContainer, customEndContainer, customStartContainer,
          tvMessage, tvTitle);
    }
    // getResourceName turns the remembered id into its package:type/entry name, such as one ending
    // in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
