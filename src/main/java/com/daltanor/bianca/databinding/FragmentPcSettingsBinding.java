/*
 * Binds the fragment_pc_settings layout: inflate builds the view tree and bind finds the
 * pair-action button, two ConstraintLayout containers and a ScrollView by ID, storing them with
 * the root in final fields. The root itself must be a ConstraintLayout, because bind casts it to
 * one.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class FragmentPcSettingsBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final RazerButton btnPairAction;
    public final ConstraintLayout controllerOptionViews;
    public final ConstraintLayout loadingLayoutContainer;
    public final ScrollView scrollView;

    public static FragmentPcSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPcSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches, so the call returns the layout root rather than the parent. If
        // attachToParent is true, the root is added by hand, which requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_pc_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentPcSettingsBinding(ConstraintLayout constraintLayout, RazerButton razerButton, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ScrollView scrollView) {
        this.rootView = constraintLayout;
        this.btnPairAction = razerButton;
        this.controllerOptionViews = constraintLayout2;
        this.loadingLayoutContainer = constraintLayout3;
        this.scrollView = scrollView;
    }

    public static FragmentPcSettingsBinding bind(View view) {
        // i always holds the ID of the current lookup, so the exception names the first one
        // missing. For example, without scroll_view, i ends as R.id.scroll_view.
        int i = R.id.btn_pair_action;
        RazerButton razerButton = (RazerButton) ViewBindings.findChildViewById(view, R.id.btn_pair_action);
        if (razerButton != null) {
            i = R.id.controller_option_views;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.controller_option_views);
            if (constraintLayout != null) {
                i = R.id.loading_layout_container;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.loading_layout_container);
                if (constraintLayout2 != null) {
                    i = R.id.scroll_view;
                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scroll_view);
                    if (scrollView != null) {
                        // view is cast only after all four children are found. A root of another
                        // type throws ClassCastException here, not the missing-view exception.
                        return new FragmentPcSettingsBinding((ConstraintLayout) view, razerButton, constraintLayout, constraintLayout2, scrollView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
