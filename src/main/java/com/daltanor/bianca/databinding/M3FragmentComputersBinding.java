/*
 * Binds the computers layout, R.layout.m3_fragment_computers, to a loading container and a
 * RecyclerView of items. inflate builds the tree, and bind looks up both children by id, throwing
 * a NullPointerException with the resource name of whichever is absent.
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


public final class M3FragmentComputersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loadingLayoutContainer;

  @NonNull
  public final RecyclerView rvComputerItems;

  private M3FragmentComputersBinding(@NonNull ConstraintLayout rootView,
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
  public static M3FragmentComputersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout parameters while false keeps the returned view the layout
   * root; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static M3FragmentComputersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m3_fragment_computers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3FragmentComputersBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    // loading_layout_container is checked first, so when both children are missing the message
    // names it and not rv_computer_items.
    missingId: {
      id = R.id.loading_layout_container;
      ConstraintLayout loadingLayoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutContainer == null) {
        break missingId;
      }

      id = R.id.rv_computer_items;
      RecyclerView rvComputerItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvComputerItems == null) {
        break missingId;
      }

      // Both children are fetched before the root is cast, so a root of another type throws
      // ClassCastException only here.
      return new M3FragmentComputersBinding((ConstraintLayout) rootView, loadingLayoutContainer,
          rvComputerItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If only the list is absent, the message is the fixed prefix joined to
    // com.daltanor.bianca:id/rv_computer_items.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
