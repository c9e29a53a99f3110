/*
 * Binds the error dialog layout to typed fields. inflate builds the view tree and hands its root
 * to bind, which finds each required child by id in a fixed order. If any child is absent, bind
 * fails at once and names that child. The resulting object only holds the view references and
 * changes nothing in the views.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.google.android.material.card.MaterialCardView;
import com.daltanor.bianca.R;


public final class DialogErrorForBiancaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RazerButton btnFirst;

  @NonNull
  public final RazerButton btnSecond;

  @NonNull
  public final ConstraintLayout clStorageAlert;

  /**
   * Same object as rootView: bind casts the root view itself into this field instead of searching
   * for a child.
   */
  @NonNull
  public final MaterialCardView cvStorageAlert;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView title;

  private DialogErrorForBiancaBinding(@NonNull MaterialCardView rootView,
      @NonNull RazerButton btnFirst, @NonNull RazerButton btnSecond,
      @NonNull ConstraintLayout clStorageAlert, @NonNull MaterialCardView cvStorageAlert,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.clStorageAlert = clStorageAlert;
    this.cvStorageAlert = cvStorageAlert;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorForBiancaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorForBiancaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root rather than the
    // parent; any attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_error_for_bianca, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorForBiancaBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block and leaves id set to the missing view.
    // Only a full set of views reaches the constructor.
    missingId: {
      id = R.id.btn_first;
      RazerButton btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.btn_second;
      RazerButton btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      id = R.id.cl_storage_alert;
      ConstraintLayout clStorageAlert = ViewBindings.findChildViewById(rootView, id);
      if (clStorageAlert == null) {
        break missingId;
      }

      MaterialCardView cvStorageAlert = (MaterialCardView) rootView;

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

      return new DialogErrorForBiancaBinding((MaterialCardView) rootView, btnFirst, btnSecond,
          clStorageAlert, cvStorageAlert, message, title);
    }
    // Example: if btn_second is absent, id still holds R.id.btn_second, and the message ends with
    // its resource name in package:type/entry form, ending in id/btn_second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
