/*
 * Gives typed access to the dialog_base_prompt layout, an alert-style dialog that also has an
 * EditText for user input. inflate creates the tree and delegates to bind. bind resolves eleven
 * children under the ConstraintLayout root one after another and only then builds the holder. Any
 * missing ID ends bind with NullPointerException naming the first absent resource. Unlike the
 * alert binding, there is no custom content frame, check box or scrollable spacer, and etPrompt is
 * the single input view.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.google.android.material.card.MaterialCardView;
import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.ClipRealtimeBlurView;


public final class DialogBasePromptBinding implements ViewBinding {
  /**
   * Root of the inflated tree; clAlert below is a different ConstraintLayout located by ID.
   */
  private final ConstraintLayout rootView;

  public final ClipRealtimeBlurView blurView;

  public final RazerButton btnLeft;

  public final RazerButton btnRight;

  public final ConstraintLayout clAlert;

  public final MaterialCardView cvAlert;

  public final View endMarginSpace;

  /**
   * The prompt's input field; bind fails if the layout does not declare et_prompt.
   */
  public final EditText etPrompt;

  public final View startMarginSpace;

  public final ScrollView svMessage;

  public final AppCompatTextView tvMessage;

  public final AppCompatTextView tvTitle;

  /**
   * Called only from bind, after every lookup returned non-null; the fields are final and never
   * reassigned.
   */
  private DialogBasePromptBinding(ConstraintLayout rootView,
      ClipRealtimeBlurView blurView, RazerButton btnLeft, RazerButton btnRight,
      ConstraintLayout clAlert, MaterialCardView cvAlert, View endMarginSpace,
      EditText etPrompt, View startMarginSpace, ScrollView svMessage,
      AppCompatTextView tvMessage, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.clAlert = clAlert;
    this.cvAlert = cvAlert;
    this.endMarginSpace = endMarginSpace;
    this.etPrompt = etPrompt;
    this.startMarginSpace = startMarginSpace;
    this.svMessage = svMessage;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without parent layout params.
   */
  public static DialogBasePromptBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBasePromptBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the root; the addView below does it, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_base_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBasePromptBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.blur_view;
      // findChildViewById yields null when no descendant of rootView has this ID, which leads to
      // the error after the block.
      ClipRealtimeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.btn_left;
      RazerButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      RazerButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.cl_alert;
      ConstraintLayout clAlert = ViewBindings.findChildViewById(rootView, id);
      if (clAlert == null) {
        break missingId;
      }

      id = R.id.cv_alert;
      MaterialCardView cvAlert = ViewBindings.findChildViewById(rootView, id);
      if (cvAlert == null) {
        break missingId;
      }

      id = R.id.end_margin_space;
      View endMarginSpace = ViewBindings.findChildViewById(rootView, id);
      if (endMarginSpace == null) {
        break missingId;
      }

      id = R.id.et_prompt;
      // Typed as EditText, so a view of another class under et_prompt fails with
      // ClassCastException here rather than at the missing-ID path.
      EditText etPrompt = ViewBindings.findChildViewById(rootView, id);
      if (etPrompt == null) {
        break missingId;
      }

      id = R.id.start_margin_space;
      View startMarginSpace = ViewBindings.findChildViewById(rootView, id);
      if (startMarginSpace == null) {
        break missingId;
      }

      id = R.id.sv_message;
      ScrollView svMessage = ViewBindings.findChildViewById(rootView, id);
      if (svMessage == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last and throws ClassCastException if the layout's
      // top view has another type.
      return new DialogBasePromptBinding((ConstraintLayout) rootView, blurView, btnLeft, btnRight,
          clAlert, cvAlert, endMarginSpace, etPrompt, startMarginSpace, svMessage, tvMessage,
          tvTitle);
    }
    // id keeps the value set just before the failed lookup. For example, a missing sv_message
    // leaves R.id.sv_message in id after eight successful finds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
