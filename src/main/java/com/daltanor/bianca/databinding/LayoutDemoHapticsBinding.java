/*
 * Binds layout_demo_haptics by inflating it straight into a parent the caller supplies and
 * treating that parent as the root, so getRoot() returns the parent and not a newly created view.
 * Its one required child is the haptics indicator image, and bind throws a NullPointerException
 * naming its ID when it is absent.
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


public final class LayoutDemoHapticsBinding implements ViewBinding {

    @NonNull
    public final ImageView ivHapticsIndicator;

    @NonNull
    private final View rootView;

    private LayoutDemoHapticsBinding(@NonNull View rootView, @NonNull ImageView ivHapticsIndicator) {
        this.rootView = rootView;
        this.ivHapticsIndicator = ivHapticsIndicator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDemoHapticsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent" instead of deeper inside inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent, so bind below searches
        // the parent for the indicator.
        inflater.inflate(R.layout.layout_demo_haptics, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutDemoHapticsBinding bind(@NonNull View rootView) {
        ImageView ivHapticsIndicator = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_haptics_indicator);
        if (ivHapticsIndicator == null) {
            String missingId = rootView.getResources().getResourceName(R.id.iv_haptics_indicator);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LayoutDemoHapticsBinding(rootView, ivHapticsIndicator);
    }
}
