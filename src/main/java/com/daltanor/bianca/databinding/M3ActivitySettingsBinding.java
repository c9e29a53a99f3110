/*
 * Binds the m3_activity_settings layout: a ConstraintLayout root whose nine required children
 * include a FragmentContainerView, a custom M3NavigationView3, two MaterialToolbars each with a
 * FrameLayout container ID, two ConstraintLayouts and a Guideline. bind checks each ID in turn,
 * records the resource name of the first missing one and throws once; otherwise it builds the
 * instance. Both inflate overloads end in bind. Fields are final and set only by the private
 * constructor, so a binding holds the views found at bind time.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.M3NavigationView3;


public final class M3ActivitySettingsBinding implements ViewBinding {
    public final FragmentContainerView flContainer;
    public final ConstraintLayout fragmentLayout;
    public final MaterialToolbar fragmentToolbar;
    public final FrameLayout fragmentToolbarContainer;
    /**
     * A Guideline is a ConstraintLayout helper that positions constraints and draws nothing, yet
     * it is required here like any other child.
     */
    public final Guideline midLine;
    public final M3NavigationView3 navView;
    public final ConstraintLayout navViewContainer;
    private final ConstraintLayout rootView;
    public final MaterialToolbar topToolBar;
    public final FrameLayout topToolBarContainer;

    /**
     * Order is fl_container, fragment_layout, fragment_toolbar, fragment_toolbar_container,
     * mid_line, nav_view, nav_view_container, top_tool_bar, top_tool_bar_container, and only the
     * first absent one is reported. For example, if both nav_view and top_tool_bar are missing,
     * the chain stops at nav_view and the message names that resource.
     */
    public static M3ActivitySettingsBinding bind(View view) {
        String resourceName;
        FragmentContainerView flContainer = (FragmentContainerView)ViewBindings.findChildViewById(view, R.id.fl_container);
        if(flContainer == null) {
            // getResourceName returns the package-qualified form package:type/entry, so the
            // message identifies the ID fully.
            resourceName = view.getResources().getResourceName(R.id.fl_container);
        } else {
            ConstraintLayout fragmentLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.fragment_layout);
            if(fragmentLayout == null) {
                resourceName = view.getResources().getResourceName(R.id.fragment_layout);
            } else {
                MaterialToolbar fragmentToolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, R.id.fragment_toolbar);
                if(fragmentToolbar == null) {
                    resourceName = view.getResources().getResourceName(R.id.fragment_toolbar);
                } else {
                    FrameLayout fragmentToolbarContainer = (FrameLayout)ViewBindings.findChildViewById(view, R.id.fragment_toolbar_container);
                    if(fragmentToolbarContainer == null) {
                        resourceName = view.getResources().getResourceName(R.id.fragment_toolbar_container);
                    } else {
                        Guideline midLine = (Guideline)ViewBindings.findChildViewById(view, R.id.mid_line);
                        if(midLine == null) {
                            resourceName = view.getResources().getResourceName(R.id.mid_line);
                        } else {
                            M3NavigationView3 navView = (M3NavigationView3)ViewBindings.findChildViewById(view, R.id.nav_view);
                            if(navView == null) {
                                resourceName = view.getResources().getResourceName(R.id.nav_view);
                            } else {
                                ConstraintLayout navViewContainer = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.nav_view_container);
                                if(navViewContainer == null) {
                                    resourceName = view.getResources().getResourceName(R.id.nav_view_container);
                                } else {
                                    MaterialToolbar topToolBar = (MaterialToolbar)ViewBindings.findChildViewById(view, R.id.top_tool_bar);
                                    if(topToolBar == null) {
                                        resourceName = view.getResources().getResourceName(R.id.top_tool_bar);
                                    } else {
                                        FrameLayout topToolBarContainer = (FrameLayout)ViewBindings.findChildViewById(view, R.id.top_tool_bar_container);
                                        if(topToolBarContainer == null) {
                                            resourceName = view.getResources().getResourceName(R.id.top_tool_bar_container);
                                        } else {
                                            // The root is cast to ConstraintLayout only here,
                                            // after all nine lookups succeed, and is kept solely
                                            // as rootView with no public alias.
                                            M3ActivitySettingsBinding binding = new M3ActivitySettingsBinding((ConstraintLayout)view, flContainer, fragmentLayout, fragmentToolbar, fragmentToolbarContainer, midLine, navView, navViewContainer, topToolBar, topToolBarContainer);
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

        // Reached only when a lookup failed, since the success path returns from inside the chain.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static M3ActivitySettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static M3ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached even when attachToParent is true, then added by addView,
        // and the result always passes through bind, so missing IDs fail here.
        View view = inflater.inflate(R.layout.m3_activity_settings, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Parameter order follows the lookup order in bind, with rootView first.
     */
    private M3ActivitySettingsBinding(ConstraintLayout rootView, FragmentContainerView flContainer,
            ConstraintLayout fragmentLayout, MaterialToolbar fragmentToolbar, FrameLayout fragmentToolbarContainer,
            Guideline midLine, M3NavigationView3 navView, ConstraintLayout navViewContainer, MaterialToolbar topToolBar,
            FrameLayout topToolBarContainer) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.fragmentLayout = fragmentLayout;
        this.fragmentToolbar = fragmentToolbar;
        this.fragmentToolbarContainer = fragmentToolbarContainer;
        this.midLine = midLine;
        this.navView = navView;
        this.navViewContainer = navViewContainer;
        this.topToolBar = topToolBar;
        this.topToolBarContainer = topToolBarContainer;
    }
}
