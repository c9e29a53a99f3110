/*
 * Binds the views of the m3_layout_oobe_mock_system_popups layout to typed fields, so callers
 * reach each child without their own lookups. Both inflate overloads end in bind. bind looks up
 * ten child ids in a fixed order and passes them, with the root, to the private constructor only
 * if every lookup succeeds. A binding is therefore either fully populated or never created: the
 * first id that resolves to null stops construction with a NullPointerException that names that
 * id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3LayoutOobeMockSystemPopupsBinding implements ViewBinding {
    /**
     * Exposed through getRoot; it is the view that was passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final Barrier barrierImageBottom;
    public final Guideline guideNexusStart;
    public final Guideline guideNexusTop;
    public final ConstraintLayout systemFullscreenSettingsPreview;
    /**
     * These three preview fields are typed as plain View, so bind applies no cast to them and
     * accepts any view class under their ids.
     */
    public final View systemPopup3ButtonsPreview;
    public final View systemPopupPreview;
    public final View systemPopupUSBPreview;
    public final TextView tvOobePermissionAllow;
    public final TextView tvOobePermissionAppName;
    public final TextView tvOobePermissionSummary;

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container; use the three-argument form when a parent is known.
     */
    public static M3LayoutOobeMockSystemPopupsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static M3LayoutOobeMockSystemPopupsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the inflater can build layout params
        // for the root from the parent while the attach decision is left to the next step.
        View inflate = layoutInflater.inflate(R.layout.m3_layout_oobe_mock_system_popups, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null because addView is called on it
        // directly; the one-argument overload passes null together with false.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Attaching happens before binding, so if bind throws, the inflated view has already been
        // added to viewGroup.
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the parameters follow the same order as the lookups in bind.
     */
    private M3LayoutOobeMockSystemPopupsBinding(ConstraintLayout constraintLayout, Barrier barrier, Guideline guideline, Guideline guideline2, ConstraintLayout constraintLayout2, View view, View view2, View view3, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.barrierImageBottom = barrier;
        this.guideNexusStart = guideline;
        this.guideNexusTop = guideline2;
        this.systemFullscreenSettingsPreview = constraintLayout2;
        this.systemPopup3ButtonsPreview = view;
        this.systemPopupPreview = view2;
        this.systemPopupUSBPreview = view3;
        this.tvOobePermissionAllow = textView;
        this.tvOobePermissionAppName = textView2;
        this.tvOobePermissionSummary = textView3;
    }

    /**
     * Works on any view whose descendants carry the expected ids, not only one created by inflate;
     * the permission summary binding uses this to bind an included layout.
     */
    public static M3LayoutOobeMockSystemPopupsBinding bind(View view) {
        // id is overwritten before each lookup, so when a lookup fails it still holds the failing
        // id for the message. For example, if guide_nexus_top is absent, the first two lookups
        // succeed, id is left at guide_nexus_top, and the throw reports that name.
        int id = R.id.barrier_image_bottom;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            id = R.id.guide_nexus_start;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
            if (guideline != null) {
                id = R.id.guide_nexus_top;
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, id);
                if (guideline2 != null) {
                    id = R.id.systemFullscreenSettingsPreview;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (constraintLayout != null) {
                        id = R.id.systemPopup3ButtonsPreview;
                        View view2 = ViewBindings.findChildViewById(view, id);
                        if (view2 != null) {
                            id = R.id.systemPopupPreview;
                            View view3 = ViewBindings.findChildViewById(view, id);
                            if (view3 != null) {
                                id = R.id.systemPopupUSBPreview;
                                View view4 = ViewBindings.findChildViewById(view, id);
                                if (view4 != null) {
                                    id = R.id.tv_oobe_permission_allow;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView != null) {
                                        id = R.id.tv_oobe_permission_app_name;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView2 != null) {
                                            id = R.id.tvOobePermissionSummary;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView3 != null) {
                                                // The root cast requires the bound view itself to be
                                                // a ConstraintLayout; any other root type raises
                                                // ClassCastException here, even after every child
                                                // was found.
                                                return new M3LayoutOobeMockSystemPopupsBinding((ConstraintLayout)view, barrier, guideline, guideline2, constraintLayout, view2, view3, view4, textView, textView2, textView3);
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
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
