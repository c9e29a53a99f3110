/*
 * Binds the item_landing_square layout: a FrameLayout root holding a game image and a mask view.
 * bind looks up the image, then the mask, and builds the holder only when both are found;
 * otherwise it throws with the missing ID's resource name. The root FrameLayout is exposed both
 * through getRoot and as the public root field.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ImageView2;


public final class ItemLandingSquareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView2 ivGameImage;

  @NonNull
  public final View mask;

  @NonNull
  public final FrameLayout root;

  private ItemLandingSquareBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView2 ivGameImage, @NonNull View mask, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.ivGameImage = ivGameImage;
    this.mask = mask;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLandingSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLandingSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_landing_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLandingSquareBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    // The image is checked first. For example, if neither iv_game_image nor mask exists, the
    // exception names iv_game_image.
    missingId: {
      id = R.id.iv_game_image;
      ImageView2 ivGameImage = (ImageView2) ViewBindings.findChildViewById(rootView, id);
      if (ivGameImage == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // This cast is not covered by the missing-ID handling, so a root of another type throws
      // ClassCastException instead.
      FrameLayout root = (FrameLayout) rootView;

      return new ItemLandingSquareBinding((FrameLayout) rootView, ivGameImage, mask, root);
    }
    // The ID left in id by the break becomes a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
