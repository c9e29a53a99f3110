/*
 * Binds a layout whose ConstraintLayout root holds a single RecyclerView, and gives callers typed
 * access to the list and the root. The inflate overloads inflate the layout and pass the result to
 * bind. bind can also be called directly on an existing view. It fails before construction if the
 * list is absent, so the field is never null in a returned instance.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3FragmentReleaseNoteItemsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvReleaseNoteItems;

  private M3FragmentReleaseNoteItemsBinding(ConstraintLayout rootView,
      RecyclerView rvReleaseNoteItems) {
    this.rootView = rootView;
    this.rvReleaseNoteItems = rvReleaseNoteItems;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static M3FragmentReleaseNoteItemsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static M3FragmentReleaseNoteItemsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m3_fragment_release_note_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static M3FragmentReleaseNoteItemsBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rv_release_note_items;
      RecyclerView rvReleaseNoteItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvReleaseNoteItems == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout. Any other root type
      // throws ClassCastException here rather than the missing-view error.
      return new M3FragmentReleaseNoteItemsBinding((ConstraintLayout) rootView, rvReleaseNoteItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
