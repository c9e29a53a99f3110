/*
 * Wraps a layout whose root is itself a MaterialToolbar and has no child views to look up, so
 * binding is only a null check and a cast.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.daltanor.bianca.R;

public final class M3MaterialToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  private M3MaterialToolbarBinding(@NonNull MaterialToolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static M3MaterialToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3MaterialToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.m3_material_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3MaterialToolbarBinding bind(@NonNull View rootView) {
    // Casting null does not throw in Java, so without this check a null view would quietly yield a
    // binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a MaterialToolbar. Since no child is looked up,
    // bind never fails for a missing id.
    return new M3MaterialToolbarBinding((MaterialToolbar) rootView);
  }
}
