/*
 * Binds the single pill background view of its layout as a typed field. `inflate` adds the layout
 * into a required parent and binds against that parent, so the parent becomes the root.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3ExPillBackgroundLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View pillBackground;

  private M3ExPillBackgroundLayoutBinding(@NonNull View rootView, @NonNull View pillBackground) {
    this.rootView = rootView;
    this.pillBackground = pillBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ExPillBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.m3_ex_pill_background_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static M3ExPillBackgroundLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is assigned inside the call so that, if the lookup returns null, the error path
      // below can still name the missing view.
      View pillBackground = ViewBindings.findChildViewById(rootView, id = R.id.pill_background);
      if (pillBackground == null) {
        break missingId;
      }

      return new M3ExPillBackgroundLayoutBinding(rootView, pillBackground);
    }
    // This is reached only when the background view is absent, and the thrown message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
