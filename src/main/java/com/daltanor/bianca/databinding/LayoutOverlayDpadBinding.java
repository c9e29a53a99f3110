/*
 * Wraps the layout_overlay_dpad tree, whose root is a FrameLayout with no required descendants, so
 * bind only checks and casts the root and never searches below it.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

public final class LayoutOverlayDpadBinding implements ViewBinding {
    /**
     * Refers to the same FrameLayout as rootView; bind passes one object for both.
     */
    public final FrameLayout root;
    private final FrameLayout rootView;

    public static LayoutOverlayDpadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutOverlayDpadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_overlay_dpad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private LayoutOverlayDpadBinding(FrameLayout rootView, FrameLayout root) {
        this.rootView = rootView;
        this.root = root;
    }

    /**
     * A null root throws NullPointerException with message rootView; a root that is not a
     * FrameLayout throws ClassCastException at the cast.
     */
    public static LayoutOverlayDpadBinding bind(View rootView) {
        if (rootView != null) {
            FrameLayout frameLayout = (FrameLayout) rootView;
            return new LayoutOverlayDpadBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
