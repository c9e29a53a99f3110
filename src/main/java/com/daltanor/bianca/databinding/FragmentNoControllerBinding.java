/*
 * Binds the views of the fragment_no_controller layout to final fields: the inflate methods build
 * the view tree and pass its root to bind, which finds an image view, two guidelines and a text
 * view by ID and stores them with the root. Instances come only from bind, so every field is
 * non-null once a binding exists, and a layout lacking any of the four IDs fails with an exception
 * instead.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class FragmentNoControllerBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final AppCompatImageView controllerFrame;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final AppCompatTextView message;

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static FragmentNoControllerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentNoControllerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root rather than the
        // parent. When attachToParent is true the root is added here by hand, which needs a
        // non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_no_controller, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentNoControllerBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, Guideline guideline, Guideline guideline2, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.controllerFrame = appCompatImageView;
        this.guidelineEnd = guideline;
        this.guidelineStart = guideline2;
        this.message = appCompatTextView;
    }

    public static FragmentNoControllerBinding bind(View view) {
        // i holds the ID being looked up at each step, so the throw below names the first view
        // that is missing. For example, a layout without message leaves i = R.id.message.
        int i = R.id.controller_frame;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.controller_frame);
        if (appCompatImageView != null) {
            i = R.id.guideline_end;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_end);
            if (guideline != null) {
                i = R.id.guideline_start;
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_start);
                if (guideline2 != null) {
                    i = R.id.message;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.message);
                    if (appCompatTextView != null) {
                        return new FragmentNoControllerBinding((ConstraintLayout) view, appCompatImageView, guideline, guideline2, appCompatTextView);
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with a message such as "Missing required view
        // with ID: com.daltanor.bianca:id/message".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
