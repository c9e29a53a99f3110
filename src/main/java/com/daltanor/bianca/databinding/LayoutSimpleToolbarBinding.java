/*
 * Gives typed access to the back icon, toolbar and title of a simple toolbar layout. Both inflate
 * methods end in bind, which resolves the three children in order and throws on the first missing
 * one, so a built instance never holds a null view.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutSimpleToolbarBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivBack;
    public final Toolbar simpleToolBar;
    public final AppCompatTextView tvToolbarTitle;

    public static LayoutSimpleToolbarBinding inflate(LayoutInflater layoutInflater) {
        // Inflates detached with no parent; the caller places getRoot in a hierarchy.
        return inflate(layoutInflater, null, false);
    }

    public static LayoutSimpleToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the parent only supplies layout parameters; the manual add
        // below runs only when attachToParent is true and needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.layout_simple_toolbar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutSimpleToolbarBinding(ConstraintLayout rootView, AppCompatImageView ivBack, Toolbar simpleToolBar, AppCompatTextView tvToolbarTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.simpleToolBar = simpleToolBar;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    public static LayoutSimpleToolbarBinding bind(View view) {
        // i follows the id being looked up, so if iv_back is found but simple_tool_bar is not, the
        // message names simple_tool_bar and tv_toolbar_title is never searched.
        int i = R.id.iv_back;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
        if (appCompatImageView != null) {
            i = R.id.simple_tool_bar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.simple_tool_bar);
            if (toolbar != null) {
                i = R.id.tv_toolbar_title;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_toolbar_title);
                if (appCompatTextView != null) {
                    // The root cast requires a ConstraintLayout root.
                    return new LayoutSimpleToolbarBinding((ConstraintLayout) view, appCompatImageView, toolbar, appCompatTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
