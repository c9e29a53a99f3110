/*
 * Binds the success dialog layout to typed fields for its single OK button, two text views, two
 * guidelines and its containers. inflate creates the view tree and passes its root to bind. bind
 * resolves the children in a fixed order and stops at the first missing one, reporting its id.
 * Only one button is required by this layout.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.google.android.material.card.MaterialCardView;
import com.daltanor.bianca.R;


public final class DialogSuccessForBiancaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RazerButton btnOk;

  @NonNull
  public final ConstraintLayout clStorageAlert;

  /**
   * Refers to the root card itself, not a child; it is the same object that getRoot returns.
   */
  @NonNull
  public final MaterialCardView cvStorageAlert;

  /**
   * Guidelines are looked up like any other child, so the layout must declare both guideline ids
   * even though they draw nothing.
   */
  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView title;

  private DialogSuccessForBiancaBinding(@NonNull MaterialCardView rootView,
      @NonNull RazerButton btnOk, @NonNull ConstraintLayout clStorageAlert,
      @NonNull MaterialCardView cvStorageAlert, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.clStorageAlert = clStorageAlert;
    this.cvStorageAlert = cvStorageAlert;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessForBiancaBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessForBiancaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; a non-null parent only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.dialog_success_for_bianca, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessForBiancaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      RazerButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cl_storage_alert;
      ConstraintLayout clStorageAlert = ViewBindings.findChildViewById(rootView, id);
      if (clStorageAlert == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root is cast directly, so a failure after this
      // point still reports the next child's id.
      MaterialCardView cvStorageAlert = (MaterialCardView) rootView;

      id = R.id.guideline_begin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogSuccessForBiancaBinding((MaterialCardView) rootView, btnOk, clStorageAlert,
          cvStorageAlert, guidelineBegin, guidelineEnd, message, title);
    }
    // Reached only through a break. id names the first child that findChildViewById could not
    // find, e.g. R.id.guideline_end if the begin guideline exists but the end one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
