/*
 * Binds a RecyclerView that the layout adds directly into a caller-supplied parent. inflate fills
 * the parent first and then binds against it, so getRoot returns that parent and not a separate
 * inflated view. bind can also be applied to any view that already contains the RecyclerView.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3NavigationView3Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView nv3Recyclerview;

  private M3NavigationView3Binding(@NonNull View rootView,
      @NonNull RecyclerView nv3Recyclerview) {
    this.rootView = rootView;
    this.nv3Recyclerview = nv3Recyclerview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static M3NavigationView3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If no descendant carries this id, the break leads to an exception that names it.
      id = R.id.nv3_recyclerview;
      RecyclerView nv3Recyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.nv3_recyclerview);
      if (nv3Recyclerview == null) {
        break missingId;
      }

      // The plain View cast accepts any root type, so only the RecyclerView lookup can fail here.
      return new M3NavigationView3Binding((View) rootView, nv3Recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static M3NavigationView3Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent by this call, and bind then searches parent for
    // the RecyclerView.
    inflater.inflate(R.layout.m3_navigation_view3, parent);
    return bind(parent);
  }
}
