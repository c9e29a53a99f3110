/*
 * Binds the item_landing_more_game_button layout: a FrameLayout root holding a text used as the
 * more-games button and a mask view. bind resolves those two children by ID and throws naming
 * whichever is absent first. It then uses the cast root for both getRoot and the public root
 * field.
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


public final class ItemLandingMoreGameButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnMoreGames;

  @NonNull
  public final View mask;

  @NonNull
  public final FrameLayout root;

  private ItemLandingMoreGameButtonBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnMoreGames, @NonNull View mask, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.btnMoreGames = btnMoreGames;
    this.mask = mask;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLandingMoreGameButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLandingMoreGameButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_landing_more_game_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLandingMoreGameButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    // The button text is searched before mask. For example, a layout missing btn_more_games
    // reports that ID even if mask is also absent.
    missingId: {
      id = R.id.btn_more_games;
      TextView btnMoreGames = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnMoreGames == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // There is no lookup left after this cast, so a root of another type fails with
      // ClassCastException only after both children were found.
      FrameLayout root = (FrameLayout) rootView;

      return new ItemLandingMoreGameButtonBinding((FrameLayout) rootView, btnMoreGames, mask, root);
    }
    // The message carries the resource name of the ID that the break left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
