/*
 * Binds the m3_activity_pc_more_game layout: a ConstraintLayout root holding a games RecyclerView,
 * a search bar, filter and sort menu buttons, a progress bar, a loading container, a top barrier,
 * and two included sub-layouts wrapped in their own bindings. bind walks the required IDs one by
 * one in a nested chain, keeps the resource name of the first missing view in resourceName, and
 * throws after the chain unwinds. Only when every lookup succeeds does it build the instance. Both
 * inflate overloads end in bind, so a layout lacking any of these IDs fails at inflation rather
 * than on later field access.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.FilterBlurMenuButton;
import com.daltanor.bianca.common.ui.SortBlurMenuButton;
import com.daltanor.bianca.ui.custom.BiancaSearchView;


public final class M3ActivityPcMoreGameBinding implements ViewBinding {
    /**
     * Wraps the included bottomBar view; its own bind resolves that view's children.
     */
    public final M3LayoutLandingButtonBarBinding bottomBar;
    public final FilterBlurMenuButton filterMenuButton;
    public final RecyclerView games;
    public final ConstraintLayout loadingLayoutContainer;
    public final ProgressBar progressBar;
    private final ConstraintLayout rootView;
    /**
     * Refers to the same ConstraintLayout object as rootView, because bind passes the root view
     * for both.
     */
    public final ConstraintLayout root;
    public final BiancaSearchView searchBar;
    public final SortBlurMenuButton sortMenuButton;
    public final M3MaterialToolbarBinding toolbar;
    public final FrameLayout toolbarContainer;
    public final Barrier topBarrier;

    /**
     * Lookup order is bottomBar, filterMenuButton, games, loading_layout_container, progressBar,
     * searchBar, sortMenuButton, toolbar, toolbar_container, top_barrier; when several are absent,
     * the exception names the earliest in this order.
     */
    public static M3ActivityPcMoreGameBinding bind(View view) {
        String resourceName;
        View bottomBarView = ViewBindings.findChildViewById(view, R.id.bottomBar);
        if(bottomBarView == null) {
            resourceName = view.getResources().getResourceName(R.id.bottomBar);
        } else {
            // The included view is bound immediately, before filterMenuButton is checked, so this
            // work has already run even when a later lookup fails and the method throws.
            M3LayoutLandingButtonBarBinding bottomBar = M3LayoutLandingButtonBarBinding.bind(bottomBarView);
            FilterBlurMenuButton filterMenuButton = (FilterBlurMenuButton)ViewBindings.findChildViewById(view, R.id.filterMenuButton);
            if(filterMenuButton == null) {
                resourceName = view.getResources().getResourceName(R.id.filterMenuButton);
            } else {
                RecyclerView games = (RecyclerView)ViewBindings.findChildViewById(view, R.id.games);
                if(games == null) {
                    resourceName = view.getResources().getResourceName(R.id.games);
                } else {
                    ConstraintLayout loadingLayoutContainer = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.loading_layout_container);
                    if(loadingLayoutContainer == null) {
                        resourceName = view.getResources().getResourceName(R.id.loading_layout_container);
                    } else {
                        ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, R.id.progressBar);
                        if(progressBar == null) {
                            resourceName = view.getResources().getResourceName(R.id.progressBar);
                        } else {
                            // The root is cast rather than looked up, so a root that is not a
                            // ConstraintLayout throws ClassCastException here, and only after the
                            // first five lookups have passed.
                            ConstraintLayout root = (ConstraintLayout)view;
                            BiancaSearchView searchBar = (BiancaSearchView)ViewBindings.findChildViewById(view, R.id.searchBar);
                            if(searchBar == null) {
                                resourceName = view.getResources().getResourceName(R.id.searchBar);
                            } else {
                                SortBlurMenuButton sortMenuButton = (SortBlurMenuButton)ViewBindings.findChildViewById(view, R.id.sortMenuButton);
                                if(sortMenuButton == null) {
                                    resourceName = view.getResources().getResourceName(R.id.sortMenuButton);
                                } else {
                                    View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if(toolbarView == null) {
                                        resourceName = view.getResources().getResourceName(R.id.toolbar);
                                    } else {
                                        // Like bottomBar, the toolbar include is wrapped in its
                                        // own binding before the last two lookups run.
                                        M3MaterialToolbarBinding toolbar = M3MaterialToolbarBinding.bind(toolbarView);
                                        FrameLayout toolbarContainer = (FrameLayout)ViewBindings.findChildViewById(view, R.id.toolbar_container);
                                        if(toolbarContainer == null) {
                                            resourceName = view.getResources().getResourceName(R.id.toolbar_container);
                                        } else {
                                            Barrier topBarrier = (Barrier)ViewBindings.findChildViewById(view, R.id.top_barrier);
                                            if(topBarrier == null) {
                                                resourceName = view.getResources().getResourceName(R.id.top_barrier);
                                            } else {
                                                // root is passed twice, filling both rootView and
                                                // the public root field with the same object.
                                                M3ActivityPcMoreGameBinding binding = new M3ActivityPcMoreGameBinding(root, bottomBar, filterMenuButton, games, loadingLayoutContainer, progressBar, root, searchBar, sortMenuButton, toolbar, toolbarContainer, topBarrier);
                                                return binding;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only by falling out of the chain, when resourceName holds the package-qualified
        // name of the first missing ID; the message is that name appended to a fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static M3ActivityPcMoreGameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static M3ActivityPcMoreGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent-derived layout parameters apply, but attaching is deferred to addView below, so
        // attachToParent true with a null parent throws NullPointerException.
        View view = inflater.inflate(R.layout.m3_activity_pc_more_game, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root view of the inflated layout, the same object as the root field.
        return this.rootView;
    }

    private M3ActivityPcMoreGameBinding(ConstraintLayout rootView, M3LayoutLandingButtonBarBinding bottomBar,
            FilterBlurMenuButton filterMenuButton, RecyclerView games, ConstraintLayout loadingLayoutContainer,
            ProgressBar progressBar, ConstraintLayout root, BiancaSearchView searchBar,
            SortBlurMenuButton sortMenuButton, M3MaterialToolbarBinding toolbar, FrameLayout toolbarContainer,
            Barrier topBarrier) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.filterMenuButton = filterMenuButton;
        this.games = games;
        this.loadingLayoutContainer = loadingLayoutContainer;
        this.progressBar = progressBar;
        this.root = root;
        this.searchBar = searchBar;
        this.sortMenuButton = sortMenuButton;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.topBarrier = topBarrier;
    }
}
