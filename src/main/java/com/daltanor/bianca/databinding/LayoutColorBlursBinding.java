/*
 * Binds a layout that is inflated directly into a parent supplied by the caller. That parent then
 * serves as the root, and the binding exposes no child views.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

import java.util.Objects;

public final class LayoutColorBlursBinding implements ViewBinding {
    private final View rootView;

    /**
     * This is the only inflate overload, and it requires a parent. The parent is null-checked
     * before inflation, and the returned binding wraps the parent rather than the inflated
     * content.
     */
    public static LayoutColorBlursBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // The layout is inflated directly into the parent, which becomes the root
        layoutInflater.inflate(R.layout.layout_color_blurs, viewGroup);
        return bind(viewGroup);
    }

    /**
     * Accepts any non-null view, with no cast and no child lookup.
     */
    public static LayoutColorBlursBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new LayoutColorBlursBinding(view);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    private LayoutColorBlursBinding(View view) {
        this.rootView = view;
    }
}
