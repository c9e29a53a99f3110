/*
 * Binds the floating layout: a ConstraintLayout root holding four image views named for the
 * corners. inflate creates the tree and bind resolves the four images by id, throwing with the
 * resource name of the first one that is missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class FloatingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomLeftColor;

  @NonNull
  public final ImageView bottomRightColor;

  /**
   * Alias of rootView, filled by casting the root rather than by an id lookup, so the layout needs
   * no separate id for it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView upperLeftColor;

  @NonNull
  public final ImageView upperRightColor;

  private FloatingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomLeftColor, @NonNull ImageView bottomRightColor,
      @NonNull ConstraintLayout root, @NonNull ImageView upperLeftColor,
      @NonNull ImageView upperRightColor) {
    this.rootView = rootView;
    this.bottomLeftColor = bottomLeftColor;
    this.bottomRightColor = bottomRightColor;
    this.root = root;
    this.upperLeftColor = upperLeftColor;
    this.upperRightColor = upperRightColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached instance; the caller must add getRoot() to a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root instead of the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.floating_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The children are checked in the order listed. The first null lookup breaks to the throw
    // below with id still naming that child.
    missingId: {
      id = R.id.bottomLeftColor;
      ImageView bottomLeftColor = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftColor == null) {
        break missingId;
      }

      id = R.id.bottomRightColor;
      ImageView bottomRightColor = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightColor == null) {
        break missingId;
      }

      // A ClassCastException here means the layout's root is not a ConstraintLayout; the
      // missing-id handling does not catch it.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.upperLeftColor;
      ImageView upperLeftColor = ViewBindings.findChildViewById(rootView, id);
      if (upperLeftColor == null) {
        break missingId;
      }

      id = R.id.upperRightColor;
      ImageView upperRightColor = ViewBindings.findChildViewById(rootView, id);
      if (upperRightColor == null) {
        break missingId;
      }

      return new FloatingLayoutBinding((ConstraintLayout) rootView, bottomLeftColor,
          bottomRightColor, root, upperLeftColor, upperRightColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
