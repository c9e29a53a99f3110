/*
 * Holds typed references to the item_key_button layout, whose top view is a ConstraintLayout
 * containing two guidelines, an image and a description text. The inflate paths and direct callers
 * all go through bind, which resolves the four children by ID and throws if any one is absent.
 * Unlike the FrameLayout-based items, no public field repeats the root; getRoot is the only way to
 * reach it.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemKeyButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final AppCompatImageView imgBtnImage;

  @NonNull
  public final AppCompatTextView tvDescription;

  private ItemKeyButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd,
      @NonNull AppCompatImageView imgBtnImage, @NonNull AppCompatTextView tvDescription) {
    this.rootView = rootView;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.imgBtnImage = imgBtnImage;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attaching is done at most once, by the
    // addView call below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_key_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    // Guidelines are looked up first, so a layout that lacks both a guideline and the description
    // reports the guideline's ID.
    missingId: {
      id = R.id.guideline_begin;
      Guideline guidelineBegin = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.img_btn_image;
      AppCompatImageView imgBtnImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBtnImage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every child is found. A wrong root type
      // surfaces as ClassCastException here, not as the missing-view exception.
      return new ItemKeyButtonBinding((ConstraintLayout) rootView, guidelineBegin, guidelineEnd,
          imgBtnImage, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
