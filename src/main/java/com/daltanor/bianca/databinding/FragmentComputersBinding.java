/*
 * Binds the computers list layout: a root ConstraintLayout with a loading container and a
 * RecyclerView. inflate creates the tree and bind finds both children by id, throwing with the
 * missing id's resource name if either is absent.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class FragmentComputersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout looked up by id, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout loadingLayoutContainer;

  @NonNull
  public final RecyclerView rvComputerItems;

  private FragmentComputersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadingLayoutContainer, @NonNull RecyclerView rvComputerItems) {
    this.rootView = rootView;
    this.loadingLayoutContainer = loadingLayoutContainer;
    this.rvComputerItems = rvComputerItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComputersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComputersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root, so bind receives the view it expects
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_computers, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComputersBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only rv_computer_items is missing, the first check passes, id is reassigned, and
    // the second break leaves it naming the RecyclerView id.
    missingId: {
      id = R.id.loading_layout_container;
      ConstraintLayout loadingLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutContainer == null) {
        break missingId;
      }

      id = R.id.rv_computer_items;
      RecyclerView rvComputerItems = ViewBindings.findChildViewById(rootView, id);
      if (rvComputerItems == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast requires a ConstraintLayout at the
      // top of the layout.
      return new FragmentComputersBinding((ConstraintLayout) rootView, loadingLayoutContainer,
          rvComputerItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
