/*
 * Connects the views of the fragment_customer_support layout, two buttons, their container, two
 * guidelines and three text views, to typed fields. inflate builds the tree and calls bind, which
 * checks each id in order and either builds the binding or throws a NullPointerException naming
 * the first missing id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


/**
 * Built only through bind, because the constructor is private. The root must be a
 * ConstraintLayout.
 */
public final class FragmentCustomerSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RazerButton btnDoNotShare;

  @NonNull
  public final RazerButton btnShare;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final AppCompatTextView tvCsDesc;

  @NonNull
  public final AppCompatTextView tvCsNote;

  @NonNull
  public final AppCompatTextView tvCsTitle;

  /**
   * Only stores the arguments. Both buttons share one type and the three text views share another,
   * so swapping arguments in bind's call would compile but would bind the wrong view.
   */
  private FragmentCustomerSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull RazerButton btnDoNotShare, @NonNull RazerButton btnShare,
      @NonNull LinearLayout buttons, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull AppCompatTextView tvCsDesc,
      @NonNull AppCompatTextView tvCsNote, @NonNull AppCompatTextView tvCsTitle) {
    this.rootView = rootView;
    this.btnDoNotShare = btnDoNotShare;
    this.btnShare = btnShare;
    this.buttons = buttons;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.tvCsDesc = tvCsDesc;
    this.tvCsNote = tvCsNote;
    this.tvCsTitle = tvCsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attaching is left to the next step.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_customer_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerSupportBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the exception code. id keeps the value of the
    // failed lookup.
    missingId: {
      id = R.id.btn_do_not_share;
      RazerButton btnDoNotShare = ViewBindings.findChildViewById(rootView, id);
      if (btnDoNotShare == null) {
        break missingId;
      }

      id = R.id.btn_share;
      RazerButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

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

      id = R.id.tv_cs_desc;
      AppCompatTextView tvCsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCsDesc == null) {
        break missingId;
      }

      id = R.id.tv_cs_note;
      AppCompatTextView tvCsNote = ViewBindings.findChildViewById(rootView, id);
      if (tvCsNote == null) {
        break missingId;
      }

      id = R.id.tv_cs_title;
      AppCompatTextView tvCsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCsTitle == null) {
        break missingId;
      }

      // Unlike the controller-options binding, the root is cast only here, after all eight ids are
      // found. A root that is not a ConstraintLayout fails with a ClassCastException at this
      // point.
      return new FragmentCustomerSupportBinding((ConstraintLayout) rootView, btnDoNotShare, btnShare,
          buttons, guidelineBegin, guidelineEnd, tvCsDesc, tvCsNote, tvCsTitle);
    }
    // Reached only when a lookup returned null. The resource name of the failed id, such as the
    // one for tv_cs_note, is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
