/*
 * Gives typed access to the views of the m3_fragment_mandatory_firmware layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind. bind fetches every required child by id,
 * wraps the bottom button bar in a LayoutControllerBarBinding and hands all of them to the private
 * constructor. The first id not found stops bind with an exception, so a built instance has every
 * field set.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.daltanor.bianca.R;

@SuppressWarnings("unused") public final class M3FragmentMandatoryFirmwareBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull MaterialButton btnFw;

  public final @NonNull Guideline guidelineBegin;

  public final @NonNull Guideline guidelineBottom;

  public final @NonNull Guideline guidelineCenter;

  public final @NonNull Guideline guidelineEnd;

  /**
   * Holds a nested binding over the bar view, not the view itself.
   */
  public final @NonNull LayoutControllerBarBinding layoutButtonBottom;

  public final @NonNull LottieAnimationView lottie;

  public final @NonNull MaterialTextView tvFwDesc;

  public final @NonNull MaterialTextView tvFwTitle;

  public final @NonNull MaterialTextView tvProgress;

  private M3FragmentMandatoryFirmwareBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnFw, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineEnd, @NonNull LayoutControllerBarBinding layoutButtonBottom,
      @NonNull LottieAnimationView lottie, @NonNull MaterialTextView tvFwDesc,
      @NonNull MaterialTextView tvFwTitle, @NonNull MaterialTextView tvProgress) {
    this.rootView = rootView;
    this.btnFw = btnFw;
    this.guidelineBegin = guidelineBegin;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.layoutButtonBottom = layoutButtonBottom;
    this.lottie = lottie;
    this.tvFwDesc = tvFwDesc;
    this.tvFwTitle = tvFwTitle;
    this.tvProgress = tvProgress;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached; the caller must add getRoot() to a hierarchy.
   */
  public static @NonNull M3FragmentMandatoryFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull M3FragmentMandatoryFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params and
    // returns the layout's root rather than the parent. Attaching is then done by hand, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.m3_fragment_mandatory_firmware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in a fixed order and breaks out of the labeled block at the first null,
   * leaving id on that child. Example: with btn_fw and all four guidelines present but
   * layout_button_bottom absent, id ends as R.id.layout_button_bottom and the exception names it.
   */
  public static @NonNull M3FragmentMandatoryFirmwareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_fw;
      // findChildViewById returns its generic type, so this assignment casts. A view of another
      // class under this id throws ClassCastException.
      MaterialButton btnFw = ViewBindings.findChildViewById(rootView, id);
      if (btnFw == null) {
        break missingId;
      }

      // Guidelines only anchor constraints, yet each one is still required: removing one from the
      // layout makes bind throw.
      id = R.id.guideline_begin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.layout_button_bottom;
      View layoutButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonBottom == null) {
        break missingId;
      }
      // Built before the remaining lookups, so a failure inside LayoutControllerBarBinding.bind
      // stops binding here.
      LayoutControllerBarBinding binding_layoutButtonBottom = LayoutControllerBarBinding.bind(layoutButtonBottom);

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.tv_fw_desc;
      MaterialTextView tvFwDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFwDesc == null) {
        break missingId;
      }

      id = R.id.tv_fw_title;
      MaterialTextView tvFwTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFwTitle == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      MaterialTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new M3FragmentMandatoryFirmwareBinding((ConstraintLayout) rootView, btnFw,
          guidelineBegin, guidelineBottom, guidelineCenter, guidelineEnd,
          binding_layoutButtonBottom, lottie, tvFwDesc, tvFwTitle, tvProgress);
    }
    // getResourceName yields a readable package:type/entry name for the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
