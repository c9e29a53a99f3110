/*
 * Binds a layout whose ConstraintLayout root contains one RecyclerView, which is the only child it
 * resolves. The inflate overloads inflate the layout and pass its root to bind. bind looks the
 * list up below the root and builds the instance only if it is found; otherwise it throws with the
 * id's resource name.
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


public final class M3FragmentSubItemsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvSubItems;

  private M3FragmentSubItemsBinding(ConstraintLayout rootView, RecyclerView rvSubItems) {
    this.rootView = rootView;
    this.rvSubItems = rvSubItems;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static M3FragmentSubItemsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static M3FragmentSubItemsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.m3_fragment_sub_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static M3FragmentSubItemsBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rv_sub_items;
      RecyclerView rvSubItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSubItems == null) {
        break missingId;
      }

      return new M3FragmentSubItemsBinding((ConstraintLayout) rootView, rvSubItems);
    }
    // Runs only after the break above, when rvSubItems was null. id still holds rv_sub_items, so
    // that is the name that appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
