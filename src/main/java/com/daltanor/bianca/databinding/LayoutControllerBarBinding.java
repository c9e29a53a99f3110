/*
 * Holds typed references to the views of layout_controller_bar so callers can reach them without
 * repeated lookups. Callers get an instance from one of the inflate methods, which build the view
 * tree and pass its root to bind, or they call bind directly on a tree that already exists. bind
 * finds each required child by ID in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find. The root ConstraintLayout is exposed twice, through getRoot() and as
 * clContainer.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutControllerBarBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEndCategory;

    @NonNull
    public final RecyclerView rvControllerBar;

    @NonNull
    public final View viewTop;

    @NonNull
    private final ConstraintLayout rootView;

    private LayoutControllerBarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clContainer,
            @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEndCategory,
            @NonNull RecyclerView rvControllerBar, @NonNull View viewTop) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEndCategory = guidelineEndCategory;
        this.rvControllerBar = rvControllerBar;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutControllerBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root gets no layout params from any container
        // and is not attached to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutControllerBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, so the parent only supplies layout params. Attaching happens
        // in addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_controller_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutControllerBarBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching. A null result skips the rest of the
        // block, so the exception names the first missing view in this order. For example, if
        // guidelineBegin is found but the next lookup fails, the message names
        // guideline_end_category.
        missingId: {
            // Throws ClassCastException if the root is not a ConstraintLayout, before any child is
            // looked up.
            ConstraintLayout clContainer = (ConstraintLayout) rootView;
            id = R.id.guideline_begin;
            Guideline guidelineBegin = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_begin);
            if (guidelineBegin != null) {
                id = R.id.guideline_end_category;
                Guideline guidelineEndCategory = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_end_category);
                if (guidelineEndCategory != null) {
                    id = R.id.rv_controller_bar;
                    RecyclerView rvControllerBar = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_controller_bar);
                    if (rvControllerBar != null) {
                        id = R.id.view_top;
                        View viewTop = ViewBindings.findChildViewById(rootView, R.id.view_top);
                        if (viewTop != null) {
                            return new LayoutControllerBarBinding((ConstraintLayout) rootView, clContainer, guidelineBegin, guidelineEndCategory, rvControllerBar, viewTop);
                        }
                    }
                }
            }
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
