/*
 * Binds a menu item layout that is a single TextView. The root is the only view this binding
 * exposes.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

import java.util.Objects;

public final class LayoutBiancaMenuitemBinding implements ViewBinding {
    private final TextView rootView;

    public static LayoutBiancaMenuitemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, because addView is called on it.
     */
    public static LayoutBiancaMenuitemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.layout_bianca_menuitem, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    private LayoutBiancaMenuitemBinding(TextView textView) {
        this.rootView = textView;
    }

    /**
     * A null view throws NullPointerException with the message rootView. A root that is not a
     * TextView throws ClassCastException.
     */
    public static LayoutBiancaMenuitemBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new LayoutBiancaMenuitemBinding((TextView) view);
    }
}
