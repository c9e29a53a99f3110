/*
 * Wraps an inflated floating header layout in a binding object that holds its ConstraintLayout
 * root and a nested header binding. Either inflate method inflates the layout and passes the
 * resulting view to bind. bind finds the header child, wraps it with that header's own binding
 * class, and then builds the instance. If the header child is absent, bind throws a
 * NullPointerException naming its resource.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3LayoutLandingFloatingHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M3LayoutHeaderBinding layoutHeader;

  /**
   * Holds the same object as rootView, because bind passes the one cast root view for both
   * constructor arguments.
   */
  @NonNull
  public final ConstraintLayout root;

  private M3LayoutLandingFloatingHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull M3LayoutHeaderBinding layoutHeader, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3LayoutLandingFloatingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3LayoutLandingFloatingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false means the inflater uses parent only to build layout parameters and
    // does not attach the view, so attaching is left to the caller's flag below.
    View root = inflater.inflate(R.layout.m3_layout_landing_floating_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3LayoutLandingFloatingHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported below.
    int id;
    missingId: {
      View layoutHeader = ViewBindings.findChildViewById(rootView, R.id.layoutHeader);
      if (layoutHeader == null) {
        id = R.id.layoutHeader;
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged.
      M3LayoutHeaderBinding binding_layoutHeader = M3LayoutHeaderBinding.bind(layoutHeader);

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new M3LayoutLandingFloatingHeaderBinding((ConstraintLayout) rootView,
          binding_layoutHeader, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
