/*
 * Wraps the test-zone layout: inflate builds R.layout.layout_testzone and bind looks up the
 * location text, the testzone frame and the title text, in that order. If one is missing, bind
 * throws a NullPointerException that names the first absent id. The root is cast to
 * ConstraintLayout only after all three lookups succeed.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutTestzoneBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView location;
    public final FrameLayout testzone;
    public final AppCompatTextView title;

    private LayoutTestzoneBinding(ConstraintLayout rootView, AppCompatTextView location, FrameLayout testzone, AppCompatTextView title) {
        this.rootView = rootView;
        this.location = location;
        this.testzone = testzone;
        this.title = title;
    }

    public static LayoutTestzoneBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * When z is true the new view is appended to viewGroup, so a null viewGroup works only with z
     * false. The false argument to the inflater keeps the view from being attached twice.
     */
    public static LayoutTestzoneBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.layout_testzone, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static LayoutTestzoneBinding bind(View view) {
        // Tracks the id being looked up; whichever assignment ran last before a null result is the
        // id the exception reports.
        int missingId = R.id.location;
        AppCompatTextView location = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.location);
        if (location != null) {
            missingId = R.id.testzone;
            FrameLayout testzone = (FrameLayout) ViewBindings.findChildViewById(view, R.id.testzone);
            if (testzone != null) {
                missingId = R.id.title;
                AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.title);
                if (title != null) {
                    // Reached only when all three children are non-null, so none of the resulting
                    // fields is null.
                    return new LayoutTestzoneBinding((ConstraintLayout) view, location, testzone, title);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
