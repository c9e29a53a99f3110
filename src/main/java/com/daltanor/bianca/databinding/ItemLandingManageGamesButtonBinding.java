/*
 * Binds the item_landing_manage_games_button layout, whose top view is itself the TextView used as
 * the button, so there are no children to look up. bind checks for null and casts the view. The
 * same TextView fills both the root and the btnManageGames field.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

public final class ItemLandingManageGamesButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView btnManageGames;

  private ItemLandingManageGamesButtonBinding(@NonNull TextView rootView,
      @NonNull TextView btnManageGames) {
    this.rootView = rootView;
    this.btnManageGames = btnManageGames;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLandingManageGamesButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLandingManageGamesButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_landing_manage_games_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLandingManageGamesButtonBinding bind(@NonNull View rootView) {
    // This is an explicit null check, so a null view fails with a NullPointerException whose
    // message is the parameter name rather than a missing resource ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's top view must be a TextView; any other view type throws ClassCastException
    // here.
    TextView rootView2 = (TextView) rootView;
    TextView btnManageGames = rootView2;

    // Both constructor arguments are the same TextView, so getRoot() and btnManageGames return one
    // object.
    return new ItemLandingManageGamesButtonBinding((TextView) rootView, btnManageGames);
  }
}
