/*
 * Binds the m3_layout_oobe_permission_summary layout, including two included layouts that are
 * wrapped in their own binding classes rather than exposed as raw views. bind walks sixteen child
 * ids in a fixed order. For the mock system popups and the toolbar, it finds the included root
 * view, hands it to that class's bind, and stores the returned binding. A missing id here, or
 * inside the mock popups layout, ends with a NullPointerException that names it, and no binding is
 * created. The private constructor runs only when every lookup succeeds, so each public field of a
 * built instance is set.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.common.M3ButtonHintsBar;


public final class M3LayoutOobePermissionSummaryBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Barrier bottomBarrier;
    public final M3ButtonHintsBar bottomSpace;
    public final Guideline guidelineBottom;
    public final Guideline guidelineTop;
    /**
     * Holds a full binding for the included mock popups layout, so its children are reached
     * through this object, for example oobeMockSystemPopups.tvOobePermissionAllow, rather than by
     * searching the outer root.
     */
    public final M3LayoutOobeMockSystemPopupsBinding oobeMockSystemPopups;
    public final NestedScrollView oobeMockSystemPopupsContainer;
    public final Guideline oobePermissionCenterGuide;
    public final LinearLayout permissionStateViewParent;
    public final ConstraintLayout permissionsInnerContainer;
    public final LinearLayout permissionsOuterContainer;
    public final NestedScrollView permissionsScrollView;
    /**
     * Plain View type; bind applies no cast to the view at system_inset_top.
     */
    public final View systemInsetTop;
    /**
     * Also a nested binding, built by M3MaterialToolbarBinding.bind from the view at
     * toolbar_space.
     */
    public final M3MaterialToolbarBinding toolbarSpace;
    public final Barrier topBarrier;
    public final M3ButtonHintsBar topSpace;
    public final TextView tvOobePermissionTitle;

    /**
     * Inflates with no parent and without attaching.
     */
    public static M3LayoutOobePermissionSummaryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static M3LayoutOobePermissionSummaryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater size the root for that
        // parent, while the attach step below stays optional.
        View inflate = layoutInflater.inflate(R.layout.m3_layout_oobe_permission_summary, viewGroup, false);
        // viewGroup must be non-null whenever attachToParent is true, because addView is called on
        // it directly. Attaching comes before bind, so a failed bind leaves the view already
        // added.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so only bind constructs instances, after checking every argument; the two
     * binding-typed parameters receive nested bindings already built from their included views.
     */
    private M3LayoutOobePermissionSummaryBinding(ConstraintLayout constraintLayout, Barrier barrier, M3ButtonHintsBar m3ButtonHintsBar, Guideline guideline, Guideline guideline2, M3LayoutOobeMockSystemPopupsBinding m3LayoutOobeMockSystemPopupsBinding, NestedScrollView nestedScrollView, Guideline guideline3, LinearLayout linearLayout, ConstraintLayout constraintLayout2, LinearLayout linearLayout2, NestedScrollView nestedScrollView2, View view, M3MaterialToolbarBinding m3MaterialToolbarBinding, Barrier barrier2, M3ButtonHintsBar m3ButtonHintsBar2, TextView textView) {
        this.rootView = constraintLayout;
        this.bottomBarrier = barrier;
        this.bottomSpace = m3ButtonHintsBar;
        this.guidelineBottom = guideline;
        this.guidelineTop = guideline2;
        this.oobeMockSystemPopups = m3LayoutOobeMockSystemPopupsBinding;
        this.oobeMockSystemPopupsContainer = nestedScrollView;
        this.oobePermissionCenterGuide = guideline3;
        this.permissionStateViewParent = linearLayout;
        this.permissionsInnerContainer = constraintLayout2;
        this.permissionsOuterContainer = linearLayout2;
        this.permissionsScrollView = nestedScrollView2;
        this.systemInsetTop = view;
        this.toolbarSpace = m3MaterialToolbarBinding;
        this.topBarrier = barrier2;
        this.topSpace = m3ButtonHintsBar2;
        this.tvOobePermissionTitle = textView;
    }

    /**
     * Accepts any view whose descendants carry the listed ids; findChildViewById returns null for
     * an id it cannot find, which leads to the throw at the end.
     */
    public static M3LayoutOobePermissionSummaryBinding bind(View view) {
        // id is reassigned before every lookup, so a failure reports the id being sought. For
        // example, if guideline_top is missing, bottom_barrier, bottom_space and guideline_bottom
        // were found, id holds guideline_top, and the message names it.
        int id = R.id.bottom_barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            id = R.id.bottom_space;
            M3ButtonHintsBar m3ButtonHintsBar = (M3ButtonHintsBar) ViewBindings.findChildViewById(view, id);
            if (m3ButtonHintsBar != null) {
                id = R.id.guideline_bottom;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
                if (guideline != null) {
                    id = R.id.guideline_top;
                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (guideline2 != null) {
                        id = R.id.oobe_mock_system_popups;
                        // Finds only the root of the included layout; its children are resolved in
                        // the next step, within that subtree.
                        View mockSystemPopupsView = ViewBindings.findChildViewById(view, id);
                        if (mockSystemPopupsView != null) {
                            // This nested bind runs at once and can throw on its own, naming an id
                            // from the mock popups layout such as systemPopupPreview, before the
                            // outer lookups continue. It also casts the included root to
                            // ConstraintLayout.
                            M3LayoutOobeMockSystemPopupsBinding mockSystemPopupsBinding = M3LayoutOobeMockSystemPopupsBinding.bind(mockSystemPopupsView);
                            // id is reassigned after the nested bind, so later failures report
                            // outer ids again.
                            id = R.id.oobe_mock_system_popups_container;
                            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                            if (nestedScrollView != null) {
                                id = R.id.oobePermissionCenterGuide;
                                Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, id);
                                if (guideline3 != null) {
                                    id = R.id.permissionStateViewParent;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (linearLayout != null) {
                                        id = R.id.permissionsInnerContainer;
                                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                        if (constraintLayout != null) {
                                            id = R.id.permissionsOuterContainer;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (linearLayout2 != null) {
                                                id = R.id.permissionsScrollView;
                                                NestedScrollView nestedScrollView2 = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                                if (nestedScrollView2 != null) {
                                                    id = R.id.system_inset_top;
                                                    View systemInsetTopView = ViewBindings.findChildViewById(view, id);
                                                    if (systemInsetTopView != null) {
                                                        id = R.id.toolbar_space;
                                                        // As with the popups, only the included toolbar root
                                                        // is found here; the binding built from it on the
                                                        // next line is what gets stored.
                                                        View toolbarView = ViewBindings.findChildViewById(view, id);
                                                        if (toolbarView != null) {
                                                            M3MaterialToolbarBinding toolbarBinding = M3MaterialToolbarBinding.bind(toolbarView);
                                                            id = R.id.top_barrier;
                                                            Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(view, id);
                                                            if (barrier2 != null) {
                                                                id = R.id.top_space;
                                                                M3ButtonHintsBar m3ButtonHintsBar2 = (M3ButtonHintsBar) ViewBindings.findChildViewById(view, id);
                                                                if (m3ButtonHintsBar2 != null) {
                                                                    id = R.id.tvOobePermissionTitle;
                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (textView != null) {
                                                                        // The root cast requires a ConstraintLayout at the
                                                                        // top of the bound view; any other root type raises
                                                                        // ClassCastException, even when all children were
                                                                        // found.
                                                                        return new M3LayoutOobePermissionSummaryBinding((ConstraintLayout)view, barrier, m3ButtonHintsBar, guideline, guideline2, mockSystemPopupsBinding, nestedScrollView, guideline3, linearLayout, constraintLayout, linearLayout2, nestedScrollView2, systemInsetTopView, toolbarBinding, barrier2, m3ButtonHintsBar2, textView);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only after an outer lookup returned null; getResourceName gives the readable
        // name of the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
