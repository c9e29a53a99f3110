/*
 * Wraps the layout_overlay_joystick_left tree, a FrameLayout root with no children that bind must
 * find, so binding only validates the root and stores it.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

public final class LayoutOverlayJoystickLeftBinding implements ViewBinding {
    /**
     * Same object as rootView; public, so callers can use the root under this field name as well
     * as through getRoot.
     */
    public final FrameLayout root;
    private final FrameLayout rootView;

    public static LayoutOverlayJoystickLeftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated detached; added to parent only when attachToParent is true, which needs a non-null
     * parent.
     */
    public static LayoutOverlayJoystickLeftBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_overlay_joystick_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private LayoutOverlayJoystickLeftBinding(FrameLayout rootView, FrameLayout root) {
        this.rootView = rootView;
        this.root = root;
    }

    /**
     * Null input throws NullPointerException naming rootView; any root that is not a FrameLayout
     * fails the cast with ClassCastException.
     */
    public static LayoutOverlayJoystickLeftBinding bind(View rootView) {
        if (rootView != null) {
            FrameLayout frameLayout = (FrameLayout) rootView;
            return new LayoutOverlayJoystickLeftBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
