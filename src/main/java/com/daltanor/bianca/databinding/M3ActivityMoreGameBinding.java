/*
 * Gives typed access to the views of layout m3_activity_more_game. inflate builds the tree and
 * calls bind, which checks eight IDs in order, wraps bottomBar and toolbar in nested bindings and
 * casts the rest. The root view is stored twice: as the private rootView behind getRoot and as the
 * public root field, both the same ConstraintLayout object. A missing ID makes bind throw a
 * NullPointerException naming it.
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
import com.daltanor.bianca.common.ui.SortBlurMenuButton;
import com.daltanor.bianca.ui.custom.BiancaSearchView;


public final class M3ActivityMoreGameBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final M3LayoutLandingButtonBarBinding bottomBar;

  public final RecyclerView games;

  public final ProgressBar progressBar;

  /**
   * Same object as rootView: bind fills it by casting the root itself rather than by an ID lookup.
   */
  public final ConstraintLayout root;

  public final BiancaSearchView searchBar;

  public final SortBlurMenuButton sortMenuButton;

  public final M3MaterialToolbarBinding toolbar;

  public final FrameLayout toolbarContainer;

  public final Barrier topBarrier;

  public static M3ActivityMoreGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static M3ActivityMoreGameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout parameters; the root is attached below when requested,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.m3_activity_more_game, parent, false);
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

  private M3ActivityMoreGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull M3LayoutLandingButtonBarBinding bottomBar, @NonNull RecyclerView games,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout root,
      @NonNull BiancaSearchView searchBar, @NonNull SortBlurMenuButton sortMenuButton,
      @NonNull M3MaterialToolbarBinding toolbar, @NonNull FrameLayout toolbarContainer,
      @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.games = games;
    this.progressBar = progressBar;
    this.root = root;
    this.searchBar = searchBar;
    this.sortMenuButton = sortMenuButton;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.topBarrier = topBarrier;
  }

  @NonNull
  public static M3ActivityMoreGameBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      M3LayoutLandingButtonBarBinding binding_bottomBar = M3LayoutLandingButtonBarBinding.bind(bottomBar);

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

      // There is no lookup or null check here, since the root is the view passed in. The cast runs
      // before searchBar is checked, so a root of another class throws ClassCastException even
      // when later IDs are missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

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

      // The first and fifth constructor arguments both refer to rootView cast to ConstraintLayout.
      return new M3ActivityMoreGameBinding((ConstraintLayout) rootView, binding_bottomBar, games,
          progressBar, root, searchBar, sortMenuButton, binding_toolbar, toolbarContainer, topBarrier);
    }
    // For example, when games is absent the message names :id/games, even if searchBar or
    // top_barrier are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
