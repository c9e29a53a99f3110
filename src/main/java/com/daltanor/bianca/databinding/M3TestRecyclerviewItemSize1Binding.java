/*
 * Binds a list item layout made of a ConstraintLayout root and one title text view. The root is
 * reachable through both getRoot() and the public root field, and bind refuses to build the object
 * without tv_title.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3TestRecyclerviewItemSize1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same instance as rootView, since bind casts rootView once for each and stores
   * the results.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvTitle;

  private M3TestRecyclerviewItemSize1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3TestRecyclerviewItemSize1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3TestRecyclerviewItemSize1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and attachToRoot stays false so that the inflated
    // row, not the parent, is returned.
    View root = inflater.inflate(R.layout.m3_test_recyclerview_item_size1, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3TestRecyclerviewItemSize1Binding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is taken directly from rootView rather than looked up, so it can never trigger
      // the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      // A view with this id that is not a TextView throws ClassCastException here, not the
      // missing-view error.
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new M3TestRecyclerviewItemSize1Binding((ConstraintLayout) rootView, root, tvTitle);
    }
    // id can only be tv_title here, because that is the one lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
