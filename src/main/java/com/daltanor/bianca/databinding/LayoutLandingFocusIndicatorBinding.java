/*
 * Binds a layout made of a single focus indicator image, inflated straight into a given parent
 * rather than under its own root. inflate adds the layout's views to parent and then binds parent
 * itself, so getRoot returns that parent. bind requires an ImageView with the focusIndicator id
 * under the given root and throws otherwise.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutLandingFocusIndicatorBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView focusIndicator;

    private LayoutLandingFocusIndicatorBinding(@NonNull View rootView,
            @NonNull ImageView focusIndicator) {
        this.rootView = rootView;
        this.focusIndicator = focusIndicator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLandingFocusIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at run time, so this guard makes a null parent
        // fail at once with a message naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches the inflated views to parent, and the class offers no
        // detached variant.
        inflater.inflate(R.layout.layout_landing_focus_indicator, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutLandingFocusIndicatorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.focusIndicator;
            ImageView focusIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (focusIndicator == null) {
                break missingId;
            }

            // rootView is kept uncast, so any View is accepted. A root that is not a ViewGroup has
            // no children to search, so the lookup fails and bind throws the missing-view
            // exception.
            return new LayoutLandingFocusIndicatorBinding(rootView, focusIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
