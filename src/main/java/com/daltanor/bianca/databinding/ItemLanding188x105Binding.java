/*
 * Binds the item_landing_188x105 layout, a FrameLayout root with a mask view and a game image.
 * Inflating or binding an existing view both resolve the two children in bind, which throws with
 * the missing ID's resource name when either lookup returns null. The root appears twice, via
 * getRoot and the public root field, as the same object.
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


public final class ItemLanding188x105Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View mask;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView2 sdvGameImage;

  private ItemLanding188x105Binding(@NonNull FrameLayout rootView, @NonNull View mask,
      @NonNull FrameLayout root, @NonNull ImageView2 sdvGameImage) {
    this.rootView = rootView;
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
  public static ItemLanding188x105Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanding188x105Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_landing_188x105, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanding188x105Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    // Mask is checked before the image, so when both are absent the message names mask.
    missingId: {
      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a non-FrameLayout root fails with
      // ClassCastException only once mask has been found.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.sdv_game_image;
      ImageView2 sdvGameImage = (ImageView2) ViewBindings.findChildViewById(rootView, id);
      if (sdvGameImage == null) {
        break missingId;
      }

      // The two FrameLayout arguments are the same view; callers may use either getRoot() or root.
      return new ItemLanding188x105Binding((FrameLayout) rootView, mask, root, sdvGameImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
