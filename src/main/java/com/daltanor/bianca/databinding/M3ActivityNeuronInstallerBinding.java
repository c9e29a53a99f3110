/*
 * Binds the views of the m3_activity_neuron_installer layout to typed fields so callers avoid
 * repeated ID lookups. Either inflate overload inflates the layout and hands the root to bind,
 * which looks up each required child by ID and builds the instance through the private
 * constructor. bind can also be called directly on an already inflated root. A missing child
 * aborts binding with a NullPointerException naming that ID.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3ActivityNeuronInstallerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View dialogBackground;
    public final ConstraintLayout loadingLayoutContainer;
    public final ConstraintLayout rootLayout;

    /**
     * Children are checked in a fixed order, dialog_background first, so when several are absent
     * the exception names only the first one missing; the root itself must be a ConstraintLayout
     * or the cast throws ClassCastException.
     */
    public static M3ActivityNeuronInstallerBinding bind(View view) {
        String resourceName;
        View dialogBackground = ViewBindings.findChildViewById(view, R.id.dialog_background);
        if(dialogBackground == null) {
            resourceName = view.getResources().getResourceName(R.id.dialog_background);
        } else {
            ConstraintLayout loadingLayoutContainer = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.loading_layout_container);
            if(loadingLayoutContainer != null) {
                // The same root object is stored twice, as rootView for getRoot and as the public
                // rootLayout.
                return new M3ActivityNeuronInstallerBinding((ConstraintLayout)view, dialogBackground, loadingLayoutContainer, (ConstraintLayout)view);
            }

            resourceName = view.getResources().getResourceName(R.id.loading_layout_container);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static M3ActivityNeuronInstallerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static M3ActivityNeuronInstallerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.m3_activity_neuron_installer, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private M3ActivityNeuronInstallerBinding(ConstraintLayout rootView, View dialogBackground,
            ConstraintLayout loadingLayoutContainer, ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.dialogBackground = dialogBackground;
        this.loadingLayoutContainer = loadingLayoutContainer;
        this.rootLayout = rootLayout;
    }
}
