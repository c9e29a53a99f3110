/*
 * Wraps the m3_chroma_direction_config_row layout, whose ConstraintLayout root holds two
 * ConstraintLayout containers and two ImageViews. Callers get an instance from inflate, which
 * inflates the layout detached and may append it to a parent, or from bind on an existing root.
 * bind checks all four ids in a fixed order and builds the binding only when each one resolves, so
 * no field is null after construction.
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


public final class M3ChromaDirectionConfigRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This container is found by id beneath the root, so it is a separate ConstraintLayout from the
   * one returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout directionLeftToRight;

  @NonNull
  public final ConstraintLayout directionRightToLeft;

  @NonNull
  public final ImageView leftToRightImageView;

  @NonNull
  public final ImageView rightToLeftImageView;

  private M3ChromaDirectionConfigRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout directionLeftToRight,
      @NonNull ConstraintLayout directionRightToLeft, @NonNull ImageView leftToRightImageView,
      @NonNull ImageView rightToLeftImageView) {
    this.rootView = rootView;
    this.directionLeftToRight = directionLeftToRight;
    this.directionRightToLeft = directionRightToLeft;
    this.leftToRightImageView = leftToRightImageView;
    this.rightToLeftImageView = rightToLeftImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ChromaDirectionConfigRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root is left unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ChromaDirectionConfigRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and then calling addView keeps the returned root as the inflated row even
    // when it is attached; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.m3_chroma_direction_config_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3ChromaDirectionConfigRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, leaving id on that view. For example,
    // when the first three views are present, id is rightToLeftImageView and its resource name
    // goes into the exception message.
    missingId: {
      id = R.id.directionLeftToRight;
      ConstraintLayout directionLeftToRight = ViewBindings.findChildViewById(rootView, id);
      if (directionLeftToRight == null) {
        break missingId;
      }

      id = R.id.directionRightToLeft;
      ConstraintLayout directionRightToLeft = ViewBindings.findChildViewById(rootView, id);
      if (directionRightToLeft == null) {
        break missingId;
      }

      id = R.id.leftToRightImageView;
      ImageView leftToRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftToRightImageView == null) {
        break missingId;
      }

      id = R.id.rightToLeftImageView;
      ImageView rightToLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightToLeftImageView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new M3ChromaDirectionConfigRowBinding((ConstraintLayout) rootView,
          directionLeftToRight, directionRightToLeft, leftToRightImageView, rightToLeftImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
