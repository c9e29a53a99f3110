/*
 * Wraps the layout_overlay_joystick_right tree, a FrameLayout root with one required descendant,
 * indicator. Unlike the left joystick binding, bind must find that child before it builds the
 * instance, and it throws otherwise.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutOverlayJoystickRightBinding implements ViewBinding {
    /**
     * Non-null on every built instance, since bind throws before construction if the ID is absent.
     */
    public final AppCompatImageView indicator;
    /**
     * Same FrameLayout object as rootView.
     */
    public final FrameLayout root;
    private final FrameLayout rootView;

    public static LayoutOverlayJoystickRightBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutOverlayJoystickRightBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_overlay_joystick_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private LayoutOverlayJoystickRightBinding(FrameLayout rootView, AppCompatImageView indicator, FrameLayout root) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.root = root;
    }

    /**
     * With only one lookup there is no running ID variable; the missing-view message always names
     * R.id.indicator.
     */
    public static LayoutOverlayJoystickRightBinding bind(View rootView) {
        String missingId;
        AppCompatImageView indicator = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.indicator);
        if (indicator != null) {
            // The root is cast only after indicator is found, so a root of another type throws
            // ClassCastException here rather than the missing-view exception.
            FrameLayout frameLayout = (FrameLayout) rootView;
            return new LayoutOverlayJoystickRightBinding(frameLayout, indicator, frameLayout);
        }
        missingId = rootView.getResources().getResourceName(R.id.indicator);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
