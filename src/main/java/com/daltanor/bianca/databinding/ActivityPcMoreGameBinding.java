/*
 * Holds typed references to the views of the activity_pc_more_game layout: a back ImageView, an
 * included bottom bar, filter and sort menus each made of a FrameLayout plus a menu view, the
 * games RecyclerView, a progress bar, a container, a search bar and a title. inflate builds the
 * tree and defers to bind, which checks the eleven id-based children in a fixed order and throws
 * on the first missing one. The root field is not looked up; it is rootView cast to
 * ConstraintLayout, so it and getRoot return one object.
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


public final class ActivityPcMoreGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Nested binding of the included bottom bar, not the raw View.
   */
  @NonNull
  public final LayoutLandingButtonBarBinding bottomBar;

  /**
   * filterMenu and filterMenuLayout are separate ids with different types, so the layout must
   * provide both; sortMenu and sortMenuLayout follow the same rule.
   */
  @NonNull
  public final FrameLayout filterMenu;

  @NonNull
  public final FilterRazerMenu filterMenuLayout;

  @NonNull
  public final RecyclerView games;

  @NonNull
  public final ConstraintLayout loadingLayoutContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView, the top-level ConstraintLayout.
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
   * Private; bind is the only caller and passes values it has already checked for null.
   */
  private ActivityPcMoreGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull LayoutLandingButtonBarBinding bottomBar, @NonNull FrameLayout filterMenu,
      @NonNull FilterRazerMenu filterMenuLayout, @NonNull RecyclerView games,
      @NonNull ConstraintLayout loadingLayoutContainer, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout root, @NonNull BiancaSearchView searchBar,
      @NonNull FrameLayout sortMenu, @NonNull SortRazerMenu sortMenuLayout,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.bottomBar = bottomBar;
    this.filterMenu = filterMenu;
    this.filterMenuLayout = filterMenuLayout;
    this.games = games;
    this.loadingLayoutContainer = loadingLayoutContainer;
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
  public static ActivityPcMoreGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and then calls addView only when attachToParent is true, so parent
   * must be non-null in that case.
   */
  @NonNull
  public static ActivityPcMoreGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pc_more_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPcMoreGameBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it naming the missing view. If sortMenuLayout
    // is missing, id holds R.id.sortMenuLayout at the break, and the nine lookups before it have
    // already succeeded.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      // Found as a View first, then wrapped by the included layout's binding class.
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

      id = R.id.games;
      RecyclerView games = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (games == null) {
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

      // Taken from rootView rather than looked up, so it has no null check and leaves id
      // unchanged; a non-ConstraintLayout root throws ClassCastException here.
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

      return new ActivityPcMoreGameBinding((ConstraintLayout) rootView, back, bindingBottomBar,
          filterMenu, filterMenuLayout, games, loadingLayoutContainer, progressBar, root, searchBar,
          sortMenu, sortMenuLayout, title);
    }
    // Reached only through a break; uses the resource name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
