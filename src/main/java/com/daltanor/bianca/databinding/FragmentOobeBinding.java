/*
 * Binds the fragment_oobe layout, whose ConstraintLayout root holds a background layout, a loading
 * container and five included sub-layouts. inflate builds the tree and passes the root to bind,
 * which looks up each child by ID in a fixed order. For each include, bind wraps the found view in
 * that sub-layout's own binding class through its bind method. Callers reach nested views through
 * those child bindings, such as bottomBar or toolbar, not through this root. Any missing ID stops
 * the walk with an exception naming it.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ColorBlursLayout;


public final class FragmentOobeBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * Child binding for the included button bar. Its views are reached through this object, not
     * through fields of this class.
     */
    public final LayoutOobeButtonBarBinding bottomBar;
    public final ColorBlursLayout colorBlursBackground;
    public final LayoutOobeControllerBinding layoutOobeController;
    public final LayoutOobeNeuronBinding layoutOobeNeuron;
    public final LayoutOobePermissionSummaryBinding layoutOobePermissionSummary;
    public final ConstraintLayout loadingLayoutContainer;
    public final LayoutSimpleToolbarBinding toolbar;

    public static FragmentOobeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentOobeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root itself. When
        // attachToParent is true the root is added by hand, which needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_oobe, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentOobeBinding(ConstraintLayout constraintLayout, LayoutOobeButtonBarBinding layoutOobeButtonBarBinding, ColorBlursLayout colorBlursLayout, LayoutOobeControllerBinding layoutOobeControllerBinding, LayoutOobeNeuronBinding layoutOobeNeuronBinding, LayoutOobePermissionSummaryBinding layoutOobePermissionSummaryBinding, ConstraintLayout constraintLayout2, LayoutSimpleToolbarBinding layoutSimpleToolbarBinding) {
        this.rootView = constraintLayout;
        this.bottomBar = layoutOobeButtonBarBinding;
        this.colorBlursBackground = colorBlursLayout;
        this.layoutOobeController = layoutOobeControllerBinding;
        this.layoutOobeNeuron = layoutOobeNeuronBinding;
        this.layoutOobePermissionSummary = layoutOobePermissionSummaryBinding;
        this.loadingLayoutContainer = constraintLayout2;
        this.toolbar = layoutSimpleToolbarBinding;
    }

    public static FragmentOobeBinding bind(View view) {
        // i tracks the ID currently being looked up. Whichever lookup returns null leaves it set,
        // and the final throw turns it into a resource name, such as
        // "com.daltanor.bianca:id/toolbar" when the toolbar include is absent.
        int i = R.id.bottomBar;
        View bottomBarView = ViewBindings.findChildViewById(view, R.id.bottomBar);
        if (bottomBarView != null) {
            // Each include is wrapped right after it is found and before the next ID is checked,
            // so whatever the child bind does with its own views happens in this order.
            LayoutOobeButtonBarBinding bottomBarBinding = LayoutOobeButtonBarBinding.bind(bottomBarView);
            i = R.id.colorBlursBackground;
            ColorBlursLayout colorBlursLayout = (ColorBlursLayout) ViewBindings.findChildViewById(view, R.id.colorBlursBackground);
            if (colorBlursLayout != null) {
                i = R.id.layoutOobeController;
                View controllerView = ViewBindings.findChildViewById(view, R.id.layoutOobeController);
                if (controllerView != null) {
                    LayoutOobeControllerBinding controllerBinding = LayoutOobeControllerBinding.bind(controllerView);
                    i = R.id.layoutOobeNeuron;
                    View neuronView = ViewBindings.findChildViewById(view, R.id.layoutOobeNeuron);
                    if (neuronView != null) {
                        LayoutOobeNeuronBinding neuronBinding = LayoutOobeNeuronBinding.bind(neuronView);
                        i = R.id.layoutOobePermissionSummary;
                        View permissionSummaryView = ViewBindings.findChildViewById(view, R.id.layoutOobePermissionSummary);
                        if (permissionSummaryView != null) {
                            LayoutOobePermissionSummaryBinding permissionSummaryBinding = LayoutOobePermissionSummaryBinding.bind(permissionSummaryView);
                            i = R.id.loading_layout_container;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.loading_layout_container);
                            if (constraintLayout != null) {
                                i = R.id.toolbar;
                                // The toolbar binding is built inline in the constructor call,
                                // after every other lookup has passed.
                                View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (toolbarView != null) {
                                    return new FragmentOobeBinding((ConstraintLayout) view, bottomBarBinding, colorBlursLayout, controllerBinding, neuronBinding, permissionSummaryBinding, constraintLayout, LayoutSimpleToolbarBinding.bind(toolbarView));
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
