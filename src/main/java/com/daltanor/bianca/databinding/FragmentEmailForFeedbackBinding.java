/*
 * Wraps the feedback email layout in an object whose final fields point at its text field, two
 * guidelines and two text views. The inflate overloads build the layout and forward its root to
 * bind, and bind can also be called on an existing root. bind fetches the children one by one in a
 * fixed order and throws on the first one that is absent. If every child is found, it passes them
 * all to the private constructor. The root doubles as clRenameDialog, so the two references are
 * one object.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltanor.bianca.R;


public final class FragmentEmailForFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRenameDialog;

  @NonNull
  public final TextInputEditText etEmailForFeedback;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final AppCompatTextView tvEmailDesc;

  @NonNull
  public final AppCompatTextView tvEmailTitle;

  private FragmentEmailForFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRenameDialog, @NonNull TextInputEditText etEmailForFeedback,
      @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd,
      @NonNull TextInputLayout textInputLayout, @NonNull AppCompatTextView tvEmailDesc,
      @NonNull AppCompatTextView tvEmailTitle) {
    this.rootView = rootView;
    this.clRenameDialog = clRenameDialog;
    this.etEmailForFeedback = etEmailForFeedback;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.textInputLayout = textInputLayout;
    this.tvEmailDesc = tvEmailDesc;
    this.tvEmailTitle = tvEmailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailForFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching the result anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailForFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; attaching happens by hand below. A
    // null parent combined with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.fragment_email_for_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailForFeedbackBinding bind(@NonNull View rootView) {
    // Here the root is cast before any child search, so a root of another type fails with
    // ClassCastException even when every child exists.
    ConstraintLayout clRenameDialog = (ConstraintLayout) rootView;

    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Lookups run in this order, and the first absent view ends the search. If several views are
    // missing, only the earliest in this sequence is reported.
    missingId: {
      id = R.id.et_email_for_feedback;
      TextInputEditText etEmailForFeedback = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etEmailForFeedback == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      // Guidelines are looked up and required like any other child, so a layout without
      // guideline_begin fails here.
      Guideline guidelineBegin = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tv_email_desc;
      AppCompatTextView tvEmailDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmailDesc == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      AppCompatTextView tvEmailTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      // At this point every local has passed its null check, which is what the @NonNull fields
      // rely on.
      return new FragmentEmailForFeedbackBinding((ConstraintLayout) rootView, clRenameDialog,
          etEmailForFeedback, guidelineBegin, guidelineEnd, textInputLayout, tvEmailDesc,
          tvEmailTitle);
    }
    // For example, if et_email_for_feedback and guideline_begin exist but guideline_end does not,
    // id was last set to R.id.guideline_end. getResourceName turns that int into a readable name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
