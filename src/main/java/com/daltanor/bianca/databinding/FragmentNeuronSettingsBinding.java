/*
 * Binds fragment_neuron_settings, a ScrollView holding a ConstraintLayout and a LinearLayout.
 * inflate builds the tree and calls bind, which requires both ids to be found and throws a
 * NullPointerException naming the first one missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class FragmentNeuronSettingsBinding implements ViewBinding {
    private final ScrollView rootView;

    /**
     * bind requires this id but does not check where it sits relative to settingsViewsContainer.
     */
    public final ConstraintLayout controllerOptionViews;

    public final ScrollView scrollView;

    public final LinearLayout settingsViewsContainer;

    private FragmentNeuronSettingsBinding(ScrollView rootView, ConstraintLayout controllerOptionViews,
            ScrollView scrollView, LinearLayout settingsViewsContainer) {
        this.rootView = rootView;
        this.controllerOptionViews = controllerOptionViews;
        this.scrollView = scrollView;
        this.settingsViewsContainer = settingsViewsContainer;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentNeuronSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNeuronSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_neuron_settings, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNeuronSettingsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.controller_option_views;
            ConstraintLayout controllerOptionViews = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (controllerOptionViews == null) {
            } else {
                // The root is cast rather than looked up, so a non-ScrollView root gives a
                // ClassCastException here.
                ScrollView scrollView = (ScrollView) rootView;
                id = R.id.settings_views_container;
                LinearLayout settingsViewsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (settingsViewsContainer != null) {
                    // scrollView fills both the private root and the public field, so both refer
                    // to one object.
                    return new FragmentNeuronSettingsBinding(scrollView, controllerOptionViews, scrollView, settingsViewsContainer);
                }
            }
        }
        // Example: if settings_views_container is absent, id still equals
        // R.id.settings_views_container and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
