/*
 * Binds the landing loading layout, whose root ConstraintLayout is itself the loading container.
 * loadingLayoutContainer and getRoot return the same view, so the binding never searches for
 * children.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

import java.util.Objects;

public final class LandingLayoutLoadingBinding implements ViewBinding {
    public final ConstraintLayout loadingLayoutContainer;
    private final ConstraintLayout rootView;

    public static LandingLayoutLoadingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, since the view is added to it here.
     */
    public static LandingLayoutLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.landing_layout_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LandingLayoutLoadingBinding(ConstraintLayout rootView, ConstraintLayout loadingLayoutContainer) {
        this.rootView = rootView;
        this.loadingLayoutContainer = loadingLayoutContainer;
    }

    /**
     * Checks for null, casts to ConstraintLayout, and passes the same object as both the root and
     * the container. A root of another type throws ClassCastException.
     */
    public static LandingLayoutLoadingBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        return new LandingLayoutLoadingBinding(constraintLayout, constraintLayout);
    }
}
