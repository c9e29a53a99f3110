/*
 * Binds the appearance screen, whose root is a ScrollView holding an included settings row that
 * gets its own nested binding. `inflate` always inflates without attaching, then adds the root to
 * parent itself when asked. `bind` resolves the row first and then casts the root.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3FragmentAppearanceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final M3ItemSettingsActionBinding rowCurrentTheme;

  @NonNull
  public final ScrollView scrollView;

  private M3FragmentAppearanceBinding(@NonNull ScrollView rootView,
      @NonNull M3ItemSettingsActionBinding rowCurrentTheme, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.rowCurrentTheme = rowCurrentTheme;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static M3FragmentAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3FragmentAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root without
    // attaching it. When attachToParent is true, parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.m3_fragment_appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3FragmentAppearanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.row_current_theme;
      View rowCurrentTheme = ViewBindings.findChildViewById(rootView, id);
      if (rowCurrentTheme == null) {
        break missingId;
      }
      // The nested bind throws its own missing-view exception if the included row lacks any of its
      // required children.
      M3ItemSettingsActionBinding binding_rowCurrentTheme = M3ItemSettingsActionBinding.bind(rowCurrentTheme);

      // scrollView and rootView are the same object. A root that is not a ScrollView throws
      // ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      return new M3FragmentAppearanceBinding((ScrollView) rootView, binding_rowCurrentTheme,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
