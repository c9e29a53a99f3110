/*
 * Binds the item_landing_genre_button layout: a FrameLayout root holding a count text, a mask and
 * a title text. bind finds gamesAmount, mask and title in that order and throws naming the first
 * one that cannot be found. The root is stored both privately for getRoot and publicly as root.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemLandingGenreButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView gamesAmount;

  @NonNull
  public final View mask;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView title;

  private ItemLandingGenreButtonBinding(@NonNull FrameLayout rootView,
      @NonNull TextView gamesAmount, @NonNull View mask, @NonNull FrameLayout root,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.gamesAmount = gamesAmount;
    this.mask = mask;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLandingGenreButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLandingGenreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_landing_genre_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLandingGenreButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      // This is the first lookup, so a layout missing gamesAmount fails here and the remaining IDs
      // are not searched.
      id = R.id.gamesAmount;
      TextView gamesAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gamesAmount == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // The root is taken from the passed view itself, so only the three children can be missing.
      // A non-FrameLayout root raises ClassCastException instead of the missing-view error.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemLandingGenreButtonBinding((FrameLayout) rootView, gamesAmount, mask, root,
          title);
    }
    // This is reached only when a break leaves id set to one of the three child IDs; the resource
    // name is built from the view's own Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
