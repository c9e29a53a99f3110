/*
 * Holds typed references to the views of the m3_alert_dialog_prompt_view layout: a
 * ConstraintLayout root, a TextInputEditText, a TextInputLayout and a TextView. Callers get an
 * instance from inflate, which builds the layout and hands its root to bind, or from bind on a
 * root they already have. bind resolves every view before it calls the private constructor, so
 * each public field is non-null once an instance exists.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltanor.bianca.R;


public final class M3AlertDialogPromptViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etAlertDialogPrompt;

  @NonNull
  public final TextInputLayout tilAlertDialogPrompt;

  @NonNull
  public final TextView tvAlertDialogPrompt;

  private M3AlertDialogPromptViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etAlertDialogPrompt, @NonNull TextInputLayout tilAlertDialogPrompt,
      @NonNull TextView tvAlertDialogPrompt) {
    this.rootView = rootView;
    this.etAlertDialogPrompt = etAlertDialogPrompt;
    this.tilAlertDialogPrompt = tilAlertDialogPrompt;
    this.tvAlertDialogPrompt = tvAlertDialogPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3AlertDialogPromptViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflated root gets no layout params from a parent and
    // is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3AlertDialogPromptViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned root is always the new view and never the
    // parent. Attaching happens only through the addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.m3_alert_dialog_prompt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3AlertDialogPromptViewBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break out of this block leaves it naming the
    // first missing view in lookup order. For example, if the edit text is found but
    // til_alert_dialog_prompt is not, the exception names til_alert_dialog_prompt.
    missingId: {
      id = R.id.et_alert_dialog_prompt;
      TextInputEditText etAlertDialogPrompt = ViewBindings.findChildViewById(rootView, id);
      if (etAlertDialogPrompt == null) {
        break missingId;
      }

      id = R.id.til_alert_dialog_prompt;
      TextInputLayout tilAlertDialogPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tilAlertDialogPrompt == null) {
        break missingId;
      }

      id = R.id.tv_alert_dialog_prompt;
      TextView tvAlertDialogPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertDialogPrompt == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new M3AlertDialogPromptViewBinding((ConstraintLayout) rootView, etAlertDialogPrompt,
          tilAlertDialogPrompt, tvAlertDialogPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
