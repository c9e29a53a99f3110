/*
 * Holds references to a ConstraintLayout root, a plain mask view, a FrameLayout, a text view and a
 * nested binding for an included button layout. inflate reads the layout unattached and hands the
 * root to bind. bind resolves the children in field order and throws on the first absent id. The
 * nested binding is built from the found child view by that layout's own bind, partway through
 * this lookup sequence.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutLandingLaunchGameEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The included sub-layout is exposed as its own binding type rather than as a plain View.
   */
  @NonNull
  public final ItemLandingManageGamesButtonBinding btnManageGames;

  @NonNull
  public final View mask;

  /**
   * This field named root is a FrameLayout child found by id. It is distinct from rootView, which
   * is what getRoot returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatTextView textBox;

  private LayoutLandingLaunchGameEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLandingManageGamesButtonBinding btnManageGames, @NonNull View mask,
      @NonNull FrameLayout root, @NonNull AppCompatTextView textBox) {
    this.rootView = rootView;
    this.btnManageGames = btnManageGames;
    this.mask = mask;
    this.root = root;
    this.textBox = textBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLandingLaunchGameEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLandingLaunchGameEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout parameters here; the view is attached by
    // addView below so that bind still receives the inflated root.
    View root = inflater.inflate(R.layout.layout_landing_launch_game_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLandingLaunchGameEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_manage_games;
      View btnManageGames = ViewBindings.findChildViewById(rootView, id);
      if (btnManageGames == null) {
        break missingId;
      }
      // The included view is wrapped by that layout's own bind before the remaining lookups
      // continue.
      ItemLandingManageGamesButtonBinding binding_btnManageGames = ItemLandingManageGamesButtonBinding.bind(btnManageGames);

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.root;
      FrameLayout root = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.text_box;
      AppCompatTextView textBox = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textBox == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new LayoutLandingLaunchGameEmptyBinding((ConstraintLayout) rootView,
          binding_btnManageGames, mask, root, textBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
