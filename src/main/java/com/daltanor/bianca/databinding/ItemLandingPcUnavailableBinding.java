/*
 * Binds the item_landing_pc_unavailable layout, a FrameLayout root with a single required mask
 * child. bind finds the mask by ID and throws with its resource name if it is absent. Otherwise it
 * returns a holder in which getRoot and the public root field refer to the same FrameLayout.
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


public final class ItemLandingPcUnavailableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View mask;

  @NonNull
  public final FrameLayout root;

  private ItemLandingPcUnavailableBinding(@NonNull FrameLayout rootView, @NonNull View mask,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.mask = mask;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLandingPcUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLandingPcUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_landing_pc_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLandingPcUnavailableBinding bind(@NonNull View rootView) {
    // Only the mask is searched; any other children in the layout are not referenced by this
    // holder.
    View mask = ViewBindings.findChildViewById(rootView, R.id.mask);
    if (mask == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mask))
      );
    }

    // A missing mask is reported before this cast runs, so a wrong root type is seen only for
    // layouts that do contain a mask.
    FrameLayout root = (FrameLayout) rootView;


    return new ItemLandingPcUnavailableBinding((FrameLayout) rootView, mask, root);
  }
}
