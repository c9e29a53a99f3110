/*
 * Binds a layout whose root is a Toolbar. innerCategoryToolbar and getRoot both return that same
 * Toolbar, so the binding searches for no children.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

import java.util.Objects;

public final class LayoutCategoryToolbarBinding implements ViewBinding {
    public final Toolbar innerCategoryToolbar;
    private final Toolbar rootView;

    public static LayoutCategoryToolbarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, because the view is added to it
     * here.
     */
    public static LayoutCategoryToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.layout_category_toolbar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public Toolbar getRoot() {
        return this.rootView;
    }

    private LayoutCategoryToolbarBinding(Toolbar rootView, Toolbar innerCategoryToolbar) {
        this.rootView = rootView;
        this.innerCategoryToolbar = innerCategoryToolbar;
    }

    /**
     * A null root throws NullPointerException with the message rootView. A root that is not a
     * Toolbar throws ClassCastException.
     */
    public static LayoutCategoryToolbarBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        Toolbar toolbar = (Toolbar) view;
        return new LayoutCategoryToolbarBinding(toolbar, toolbar);
    }
}
