/*
 * Holds typed references to the views of the activity_manage_games layout so callers avoid
 * repeated id lookups. A caller either inflates the layout through one of the inflate methods,
 * which end in bind, or passes an already inflated root straight to bind. bind looks up each
 * required child by id in a fixed order and builds an instance only when all eleven are found; the
 * first absent one aborts with an exception naming its resource. All fields are final and set once
 * in the private constructor.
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
import com.daltanor.bianca.common.ui.menu.views.FilterRazerMenu;
import com.daltanor.bianca.common.ui.menu.views.SortRazerMenu;
import com.daltanor.bianca.ui.custom.BiancaSearchView;


public final class ActivityManageGamesBinding implements ViewBinding {
  /**
   * The inflated top-level view; kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * The included bottom bar, held as its own binding object rather than as a plain View, so its
   * children are reached through this nested binding.
   */
  @NonNull
  public final LayoutLandingButtonBarBinding bottomBar;

  @NonNull
  public final FrameLayout filterMenu;

  @NonNull
  public final FilterRazerMenu filterMenuLayout;

  @NonNull
  public final ConstraintLayout loadingLayoutContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BiancaSearchView searchBar;

  @NonNull
  public final FrameLayout sortMenu;

  @NonNull
  public final SortRazerMenu sortMenuLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private so instances only come from bind, which has already checked every argument for null
   * before calling it.
   */
  private ActivityManageGamesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull LayoutLandingButtonBarBinding bottomBar, @NonNull FrameLayout filterMenu,
      @NonNull FilterRazerMenu filterMenuLayout,
      @NonNull ConstraintLayout loadingLayoutContainer, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull BiancaSearchView searchBar,
      @NonNull FrameLayout sortMenu, @NonNull SortRazerMenu sortMenuLayout,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.bottomBar = bottomBar;
    this.filterMenu = filterMenu;
    this.filterMenuLayout = filterMenuLayout;
    this.loadingLayoutContainer = loadingLayoutContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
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

  /**
   * Inflates without a parent, so the root receives no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityManageGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false and added by hand afterwards, so the
   * view handed to bind is the layout's own top view rather than the parent. Passing parent still
   * lets the inflater build matching layout params. When attachToParent is true, parent must not
   * be null, because addView is called on it.
   */
  @NonNull
  public static ActivityManageGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manage_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child under rootView and casts rootView itself to ConstraintLayout, so
   * a root of any other type fails with ClassCastException.
   */
  @NonNull
  public static ActivityManageGamesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break out of this labeled block leaves id
    // holding the view that was not found. Lookups run in declaration order and the first missing
    // one wins: if both back and title are absent, the error names back.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      // Found as a plain View first and only then wrapped by the included layout's binding class.
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      LayoutLandingButtonBarBinding bindingBottomBar = LayoutLandingButtonBarBinding.bind(bottomBar);

      id = R.id.filterMenu;
      FrameLayout filterMenu = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterMenu == null) {
        break missingId;
      }

      id = R.id.filterMenuLayout;
      FilterRazerMenu filterMenuLayout = (FilterRazerMenu) ViewBindings.findChildViewById(rootView, id);
      if (filterMenuLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout_container;
      ConstraintLayout loadingLayoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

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

      return new ActivityManageGamesBinding((ConstraintLayout) rootView, back, bindingBottomBar,
          filterMenu, filterMenuLayout, loadingLayoutContainer, progressBar, recyclerView,
          searchBar, sortMenu, sortMenuLayout, title);
    }
    // Reached only through a break; turns the numeric id into its resource name so the message
    // reads as a package:id/name string instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
