/*
 * Binds the custom_dialog_title layout, a LinearLayout root holding an ImageView2 and a title text
 * view. Both inflate paths end in bind, which resolves the image first and the title second. It
 * returns a holder with final references, or throws NullPointerException naming whichever of the
 * two IDs was missing first.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ImageView2;


public final class CustomDialogTitleBinding implements ViewBinding {
  /**
   * Declared as LinearLayout, so bind requires the layout's root to be one.
   */
  private final LinearLayout rootView;

  public final ImageView2 ivGameImage;

  public final AppCompatTextView tvDialogTitle;

  private CustomDialogTitleBinding(LinearLayout rootView, ImageView2 ivGameImage,
      AppCompatTextView tvDialogTitle) {
    this.rootView = rootView;
    this.ivGameImage = ivGameImage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root is detached and has no container layout params.
   */
  public static CustomDialogTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomDialogTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView, which throws NullPointerException when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.custom_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomDialogTitleBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.iv_game_image;
      ImageView2 ivGameImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGameImage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      AppCompatTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only when both children exist; the LinearLayout cast comes last and throws
      // ClassCastException for any other root type.
      return new CustomDialogTitleBinding((LinearLayout) rootView, ivGameImage, tvDialogTitle);
    }
    // id holds R.id.iv_game_image if the image was missing, otherwise R.id.tv_dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
