/*
 * Binds the activity_more_game layout to typed fields for a back ImageView, an included bottom
 * bar, the games RecyclerView, a progress bar, a search bar, a sort menu and a title. inflate
 * produces the root view and delegates to bind, which checks each required child in turn and
 * leaves the labeled block on the first null, so the thrown exception names that id. Unlike the
 * other fields, root is filled from rootView itself, so it can never be missing and is the same
 * object getRoot returns.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.menu.views.SortRazerMenu;
import com.daltanor.bianca.ui.custom.BiancaSearchView;


public final class ActivityMoreGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Nested binding for the included bottom bar, not the bare View.
   */
  @NonNull
  public final LayoutLandingButtonBarBinding bottomBar;

  @NonNull
  public final RecyclerView games;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same instance as rootView: both this field and getRoot return the layout's top-level
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BiancaSearchView searchBar;

  @NonNull
  public final FrameLayout sortMenu;

  @NonNull
  public final SortRazerMenu sortMenuLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private; only bind constructs instances, after every lookup has succeeded.
   */
  private ActivityMoreGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull LayoutLandingButtonBarBinding bottomBar, @NonNull RecyclerView games,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout root,
      @NonNull BiancaSearchView searchBar, @NonNull FrameLayout sortMenu,
      @NonNull SortRazerMenu sortMenuLayout, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.bottomBar = bottomBar;
    this.games = games;
    this.progressBar = progressBar;
    this.root = root;
    this.searchBar = searchBar;
    this.sortMenu = sortMenu;
    this.sortMenuLayout = sortMenuLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached and added with addView only when attachToParent is true,
   * which then requires a non-null parent.
   */
  @NonNull
  public static ActivityMoreGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreGameBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block report the failing view. If
    // progressBar is absent, the break happens with id equal to R.id.progressBar, after back,
    // bottomBar and games have already been resolved.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      LayoutLandingButtonBarBinding bindingBottomBar = LayoutLandingButtonBarBinding.bind(bottomBar);

      id = R.id.games;
      RecyclerView games = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (games == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup here: the root is the view passed in, so id stays unchanged and no null check is
      // needed. The cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.searchBar;
      BiancaSearchView searchBar = (BiancaSearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.sortMenu;
      FrameLayout sortMenu = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (sortMenu == null) {
        break missingId;
      }

      id = R.id.sortMenuLayout;
      SortRazerMenu sortMenuLayout = (SortRazerMenu) ViewBindings.findChildViewById(rootView, id);
      if (sortMenuLayout == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityMoreGameBinding((ConstraintLayout) rootView, back, bindingBottomBar, games,
          progressBar, root, searchBar, sortMenu, sortMenuLayout, title);
    }
    // Only reached through a break; resolves the id's resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
