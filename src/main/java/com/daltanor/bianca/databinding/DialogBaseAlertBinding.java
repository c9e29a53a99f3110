/*
 * Holds typed references to the thirteen views of the dialog_base_alert layout: the blur view, the
 * two buttons, the alert container and card, the message scroll area with its texts, a custom
 * content frame, a never-show check box and three spacer views. inflate builds the tree and calls
 * bind. bind looks up each child under the ConstraintLayout root in a fixed order, then constructs
 * the holder. The first ID that cannot be found stops the process with NullPointerException
 * carrying its resource name. No partially filled binding is ever returned.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.google.android.material.card.MaterialCardView;
import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.ClipRealtimeBlurView;


public final class DialogBaseAlertBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout; distinct from clAlert, which is a separate ConstraintLayout found
   * by ID below it.
   */
  private final ConstraintLayout rootView;

  public final ClipRealtimeBlurView blurView;

  public final RazerButton btnLeft;

  public final RazerButton btnRight;

  public final ConstraintLayout clAlert;

  /**
   * Plain FrameLayout under its own ID; the layout lets callers place extra content inside the
   * alert through it.
   */
  public final FrameLayout customContentContainer;

  public final MaterialCardView cvAlert;

  /**
   * Kept as plain View, so callers get no subtype-specific API for the spacer views.
   */
  public final View endMarginSpace;

  public final AppCompatCheckBox neverShowCheckBox;

  public final View startMarginScrollableSpace;

  public final View startMarginSpace;

  public final ScrollView svMessage;

  public final AppCompatTextView tvMessage;

  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this. It stores references without checks, so all fourteen arguments must
   * already be non-null.
   */
  private DialogBaseAlertBinding(ConstraintLayout rootView,
      ClipRealtimeBlurView blurView, RazerButton btnLeft, RazerButton btnRight,
      ConstraintLayout clAlert, FrameLayout customContentContainer,
      MaterialCardView cvAlert, View endMarginSpace,
      AppCompatCheckBox neverShowCheckBox, View startMarginScrollableSpace,
      View startMarginSpace, ScrollView svMessage, AppCompatTextView tvMessage,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.clAlert = clAlert;
    this.customContentContainer = customContentContainer;
    this.cvAlert = cvAlert;
    this.endMarginSpace = endMarginSpace;
    this.neverShowCheckBox = neverShowCheckBox;
    this.startMarginScrollableSpace = startMarginScrollableSpace;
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
   * Inflates without a parent; the caller attaches getRoot() later if needed.
   */
  public static DialogBaseAlertBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBaseAlertBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. If attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_base_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBaseAlertBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.blur_view;
      // findChildViewById searches below rootView, not rootView itself, and returns null on no
      // match, which takes the break.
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
      // The generic lookup infers ConstraintLayout here, so a view of another type under cl_alert
      // fails with ClassCastException at this assignment.
      ConstraintLayout clAlert = ViewBindings.findChildViewById(rootView, id);
      if (clAlert == null) {
        break missingId;
      }

      id = R.id.custom_content_container;
      FrameLayout customContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (customContentContainer == null) {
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

      id = R.id.neverShowCheckBox;
      // Required like every other child: a layout variant without the check box cannot be bound by
      // this class.
      AppCompatCheckBox neverShowCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (neverShowCheckBox == null) {
        break missingId;
      }

      id = R.id.start_margin_scrollable_space;
      View startMarginScrollableSpace = ViewBindings.findChildViewById(rootView, id);
      if (startMarginScrollableSpace == null) {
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

      // The ConstraintLayout cast of the root is done only after all thirteen lookups succeed.
      return new DialogBaseAlertBinding((ConstraintLayout) rootView, blurView, btnLeft, btnRight,
          clAlert, customContentContainer, cvAlert, endMarginSpace, neverShowCheckBox,
          startMarginScrollableSpace, startMarginSpace, svMessage, tvMessage, tvTitle);
    }
    // Example: if every view up to cv_alert exists but end_margin_space does not, id still equals
    // R.id.end_margin_space and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
