/*
 * Binds a layout with a ConstraintLayout root and one required LinearLayout child, llMenuItems.
 * Because there is only one lookup, bind keeps no id variable, and the error always names
 * ll_menu_items.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutBiancaMenuBinding implements ViewBinding {
    public final LinearLayout llMenuItems;
    private final ConstraintLayout rootView;

    public static LayoutBiancaMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null. Inflation never attaches, so the
     * view is added here explicitly.
     */
    public static LayoutBiancaMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.layout_bianca_menu, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutBiancaMenuBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout) {
        this.rootView = constraintLayout;
        this.llMenuItems = linearLayout;
    }

    /**
     * The root is cast to ConstraintLayout only once the child is found. A missing child therefore
     * throws NullPointerException before any cast can fail.
     */
    public static LayoutBiancaMenuBinding bind(View view) {
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_menu_items);
        if (linearLayout != null) {
            return new LayoutBiancaMenuBinding((ConstraintLayout) view, linearLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ll_menu_items)));
    }
}
