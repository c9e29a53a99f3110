/*
 * Gives typed access to the key-mapping options layout, including two nested bindings for included
 * item layouts. The inflate methods end in bind, which resolves five child ids in order and wraps
 * two of the found views in their own bindings. bind either returns an instance with every field
 * set, or throws naming the first missing id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;

public final class LayoutKeymappingOptionsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView buttonCollapse;
    /**
     * These hold binding objects, not views. The views bind finds for the home and nexus ids are
     * handed to the nested bindings' own bind methods.
     */
    public final ItemKeymappingOptionHomeBinding home;
    public final ItemKeymappingOptionNexusBinding nexus;
    public final LinearLayoutCompat options;
    public final AppCompatTextView title;

    public static LayoutKeymappingOptionsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutKeymappingOptionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false, so the inflated root is returned. When attachToParent is
        // true, viewGroup must be non-null for the addView below.
        View inflate = layoutInflater.inflate(R.layout.layout_keymapping_options, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutKeymappingOptionsBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ItemKeymappingOptionHomeBinding itemKeymappingOptionHomeBinding, ItemKeymappingOptionNexusBinding itemKeymappingOptionNexusBinding, LinearLayoutCompat linearLayoutCompat, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.buttonCollapse = appCompatImageView;
        this.home = itemKeymappingOptionHomeBinding;
        this.nexus = itemKeymappingOptionNexusBinding;
        this.options = linearLayoutCompat;
        this.title = appCompatTextView;
    }

    /**
     * As in every lookup here, i is set before each search, so the final exception names the first
     * id that was not found.
     */
    public static LayoutKeymappingOptionsBinding bind(View view) {
        int i = R.id.button_collapse;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.button_collapse);
        if (appCompatImageView != null) {
            i = R.id.home;
            View homeView = ViewBindings.findChildViewById(view, R.id.home);
            if (homeView != null) {
                // The home binding is built before nexus is looked up. If nexus is then missing,
                // this binding is discarded and the exception names nexus. Failures raised inside
                // the nested bind do not go through the message at the end of this method.
                ItemKeymappingOptionHomeBinding homeBinding = ItemKeymappingOptionHomeBinding.bind(homeView);
                i = R.id.nexus;
                View nexusView = ViewBindings.findChildViewById(view, R.id.nexus);
                if (nexusView != null) {
                    ItemKeymappingOptionNexusBinding nexusBinding = ItemKeymappingOptionNexusBinding.bind(nexusView);
                    i = R.id.options;
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.options);
                    if (linearLayoutCompat != null) {
                        i = R.id.title;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (appCompatTextView != null) {
                            // The given view is cast to ConstraintLayout only here, after all five
                            // lookups succeed. A root of another type throws ClassCastException at
                            // this point.
                            return new LayoutKeymappingOptionsBinding((ConstraintLayout) view, appCompatImageView, homeBinding, nexusBinding, linearLayoutCompat, appCompatTextView);
                        }
                    }
                }
            }
        }
        // Only reached when one of the five lookups returned null; i names that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
