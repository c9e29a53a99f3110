/*
 * Gives typed access to the views of layout m3_activity_manage_games. inflate builds the tree and
 * calls bind, which checks twelve IDs in a fixed order and wraps bottomBar and toolbar in nested
 * bindings. bind casts the others, including the filter and sort menu views and the search view,
 * to their concrete classes and passes them all to the private constructor. The first absent ID
 * ends bind with a NullPointerException naming it, so bind never returns a binding with a null
 * field.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.FilterBlurMenuButton;
import com.daltanor.bianca.common.ui.SortBlurMenuButton;
import com.daltanor.bianca.common.ui.menu.views.FilterRazerMenu;
import com.daltanor.bianca.common.ui.menu.views.SortRazerMenu;
import com.daltanor.bianca.ui.custom.BiancaSearchView;


public final class M3ActivityManageGamesBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the bottom bar view, built by M3LayoutLandingButtonBarBinding.bind inside
   * bind.
   */
  public final M3LayoutLandingButtonBarBinding bottomBar;

  public final FilterBlurMenuButton filterMenuButton;

  public final FilterRazerMenu filterMenuLayout;

  public final ConstraintLayout loadingLayoutContainer;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final BiancaSearchView searchBar;

  public final SortBlurMenuButton sortMenuButton;

  public final SortRazerMenu sortMenuLayout;

  public final M3MaterialToolbarBinding toolbar;

  public final FrameLayout toolbarContainer;

  /**
   * A constraint helper, yet bind still requires it: removing top_barrier from the layout makes
   * bind throw.
   */
  public final Barrier topBarrier;

  public static M3ActivityManageGamesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static M3ActivityManageGamesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the inflater uses parent only for layout parameters. Attachment
    // is done separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.m3_activity_manage_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private M3ActivityManageGamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull M3LayoutLandingButtonBarBinding bottomBar,
      @NonNull FilterBlurMenuButton filterMenuButton, @NonNull FilterRazerMenu filterMenuLayout,
      @NonNull ConstraintLayout loadingLayoutContainer, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull BiancaSearchView searchBar,
      @NonNull SortBlurMenuButton sortMenuButton, @NonNull SortRazerMenu sortMenuLayout,
      @NonNull M3MaterialToolbarBinding toolbar, @NonNull FrameLayout toolbarContainer,
      @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.filterMenuButton = filterMenuButton;
    this.filterMenuLayout = filterMenuLayout;
    this.loadingLayoutContainer = loadingLayoutContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.sortMenuButton = sortMenuButton;
    this.sortMenuLayout = sortMenuLayout;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.topBarrier = topBarrier;
  }

  @NonNull
  public static M3ActivityManageGamesBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block and its ID is reported.
    int id;
    // The label's name is reused as a local String after the block. The two do not clash because
    // labels and variables live in separate namespaces.
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // Built before the remaining lookups, so an exception from the nested bind surfaces before
      // any later missing ID is reported.
      M3LayoutLandingButtonBarBinding binding_bottomBar = M3LayoutLandingButtonBarBinding.bind(bottomBar);

      id = R.id.filterMenuButton;
      FilterBlurMenuButton filterMenuButton = (FilterBlurMenuButton) ViewBindings.findChildViewById(rootView, id);
      if (filterMenuButton == null) {
        break missingId;
      }

      id = R.id.filterMenuLayout;
      FilterRazerMenu filterMenuLayout = (FilterRazerMenu) ViewBindings.findChildViewById(rootView, id);
      if (filterMenuLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout_container;
      // A view of the wrong class under this ID throws ClassCastException from the cast, which
      // bypasses the missing-ID message.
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

      id = R.id.sortMenuButton;
      SortBlurMenuButton sortMenuButton = (SortBlurMenuButton) ViewBindings.findChildViewById(rootView, id);
      if (sortMenuButton == null) {
        break missingId;
      }

      id = R.id.sortMenuLayout;
      SortRazerMenu sortMenuLayout = (SortRazerMenu) ViewBindings.findChildViewById(rootView, id);
      if (sortMenuLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      M3MaterialToolbarBinding binding_toolbar = M3MaterialToolbarBinding.bind(toolbar);

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout is reported only
      // after every child was found.
      return new M3ActivityManageGamesBinding((ConstraintLayout) rootView, binding_bottomBar,
          filterMenuButton, filterMenuLayout, loadingLayoutContainer, progressBar, recyclerView,
          searchBar, sortMenuButton, sortMenuLayout, binding_toolbar, toolbarContainer, topBarrier);
    }
    // For example, with sortMenuLayout and top_barrier both absent, only :id/sortMenuLayout
    // appears in the message, because the break happens at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
