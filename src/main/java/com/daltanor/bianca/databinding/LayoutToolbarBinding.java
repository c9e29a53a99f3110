/*
 * Binds the toolbar layout, whose root is itself a Toolbar, so rootView and toolbar hold the same
 * object. bind needs only one child, the view with id layoutHeader, and hands it to
 * LayoutHeaderBinding.bind to produce the nested header binding.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutToolbarBinding implements ViewBinding {
    public final LayoutHeaderBinding layoutHeader;
    private final Toolbar rootView;
    public final Toolbar toolbar;

    private LayoutToolbarBinding(Toolbar rootView, LayoutHeaderBinding layoutHeader, Toolbar toolbar) {
        this.rootView = rootView;
        this.layoutHeader = layoutHeader;
        this.toolbar = toolbar;
    }

    public static LayoutToolbarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public Toolbar getRoot() {
        return this.rootView;
    }

    public static LayoutToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.layout_toolbar, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static LayoutToolbarBinding bind(View view) {
        // If layoutHeader is absent, the nested bind is skipped and a NullPointerException naming
        // that id is thrown. No missingId variable is needed because only this one lookup can fail
        // here.
        View layoutHeaderView = ViewBindings.findChildViewById(view, R.id.layoutHeader);
        if (layoutHeaderView != null) {
            return new LayoutToolbarBinding((Toolbar) view, LayoutHeaderBinding.bind(layoutHeaderView), (Toolbar) view);
        }
        String resourceName = view.getResources().getResourceName(R.id.layoutHeader);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
