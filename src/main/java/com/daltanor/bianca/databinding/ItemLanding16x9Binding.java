/*
 * Binds the item_landing_16x9 layout: a FrameLayout root holding a video container frame, a mask
 * view and a game image. bind looks up the video container, the mask and the image in that order
 * and builds the holder once all three exist. The root is cast rather than looked up, and it is
 * exposed both through getRoot and through the public root field.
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


public final class ItemLanding16x9Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout gameVideoContent;

  @NonNull
  public final View mask;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView2 sdvGameImage;

  private ItemLanding16x9Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout gameVideoContent, @NonNull View mask, @NonNull FrameLayout root,
      @NonNull ImageView2 sdvGameImage) {
    this.rootView = rootView;
    this.gameVideoContent = gameVideoContent;
    this.mask = mask;
    this.root = root;
    this.sdvGameImage = sdvGameImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanding16x9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanding16x9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing here, whatever attachToParent says; attaching is left to the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_landing_16x9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanding16x9Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    // For example, a layout lacking game_video_content stops at the first check with id still set
    // to that ID, and mask is never searched.
    missingId: {
      id = R.id.game_video_content;
      FrameLayout gameVideoContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (gameVideoContent == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // This cast is unchecked by the missing-ID logic. A root that is not a FrameLayout throws
      // ClassCastException before the image lookup runs.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.sdv_game_image;
      ImageView2 sdvGameImage = (ImageView2) ViewBindings.findChildViewById(rootView, id);
      if (sdvGameImage == null) {
        break missingId;
      }

      // rootView and root are passed as the same object, so getRoot() and the root field are
      // interchangeable.
      return new ItemLanding16x9Binding((FrameLayout) rootView, gameVideoContent, mask, root,
          sdvGameImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
