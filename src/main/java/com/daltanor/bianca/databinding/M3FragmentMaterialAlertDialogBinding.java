/*
 * Gives typed access to the m3_fragment_material_alert_dialog layout. Its ConstraintLayout root
 * holds the dialog's own layout, wrapped here as an M3LayoutMaterialAlertDialogBinding, and a
 * plain view named dimmed. Both inflate overloads end in bind, which throws naming the first
 * required id it cannot find.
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

import com.daltanor.bianca.R;

@SuppressWarnings("unused") public final class M3FragmentMaterialAlertDialogBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull M3LayoutMaterialAlertDialogBinding clMaterialAlertDialog;

  public final @NonNull View dimmed;

  private M3FragmentMaterialAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull M3LayoutMaterialAlertDialogBinding clMaterialAlertDialog, @NonNull View dimmed) {
    this.rootView = rootView;
    this.clMaterialAlertDialog = clMaterialAlertDialog;
    this.dimmed = dimmed;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull M3FragmentMaterialAlertDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull M3FragmentMaterialAlertDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root parent-based layout params and returns the
    // root itself for bind. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.m3_fragment_material_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order decides the report: if both children are absent, the exception names
   * cl_material_alert_dialog because its lookup runs first.
   */
  public static @NonNull M3FragmentMaterialAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_material_alert_dialog;
      View clMaterialAlertDialog = ViewBindings.findChildViewById(rootView, id);
      if (clMaterialAlertDialog == null) {
        break missingId;
      }
      M3LayoutMaterialAlertDialogBinding binding_clMaterialAlertDialog = M3LayoutMaterialAlertDialogBinding.bind(clMaterialAlertDialog);

      id = R.id.dimmed;
      View dimmed = ViewBindings.findChildViewById(rootView, id);
      if (dimmed == null) {
        break missingId;
      }

      // Casts the root, so a root that is not a ConstraintLayout throws ClassCastException here.
      return new M3FragmentMaterialAlertDialogBinding((ConstraintLayout) rootView,
          binding_clMaterialAlertDialog, dimmed);
    }
    // id still holds the last lookup attempted, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
