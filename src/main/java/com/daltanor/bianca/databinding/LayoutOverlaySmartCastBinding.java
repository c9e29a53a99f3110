/*
 * Binds the layout_overlay_smart_cast tree, a FrameLayout root, to fields for its four required
 * descendants: two AppCompatImageView children, a ConstraintLayout and an AppCompatTextView.
 * inflate builds the tree detached, attaches it only when asked, and delegates to bind, which
 * resolves the four IDs in order and throws naming the first that is missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutOverlaySmartCastBinding implements ViewBinding {
    public final AppCompatImageView bg;
    public final ConstraintLayout content;
    public final AppCompatImageView icon;
    public final AppCompatTextView label;
    /**
     * Holds the root FrameLayout itself, the same object as rootView, and is unrelated to the
     * parent argument of inflate.
     */
    public final FrameLayout parent;
    private final FrameLayout rootView;

    public static LayoutOverlaySmartCastBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Here parent is the container argument; it supplies layout params during inflation and
     * receives the root only when attachToParent is true, which then needs it non-null.
     */
    public static LayoutOverlaySmartCastBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_overlay_smart_cast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private LayoutOverlaySmartCastBinding(FrameLayout rootView, AppCompatImageView bg, ConstraintLayout content, AppCompatImageView icon, AppCompatTextView label, FrameLayout parent) {
        this.rootView = rootView;
        this.bg = bg;
        this.content = content;
        this.icon = icon;
        this.label = label;
        this.parent = parent;
    }

    /**
     * i tracks the ID being checked so the exception names the first missing view; for example, if
     * bg and content exist but icon does not, the message ends with the resource name of
     * R.id.icon.
     */
    public static LayoutOverlaySmartCastBinding bind(View rootView) {
        String missingId;
        int i = R.id.bg;
        AppCompatImageView bg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.bg);
        if (bg != null) {
            i = R.id.content;
            ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content);
            if (content != null) {
                i = R.id.icon;
                AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
                if (icon != null) {
                    i = R.id.label;
                    AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.label);
                    if (label != null) {
                        // The cast happens only after all four lookups succeed, and the same
                        // FrameLayout then fills both rootView and parent.
                        FrameLayout frameLayout = (FrameLayout) rootView;
                        return new LayoutOverlaySmartCastBinding(frameLayout, bg, content, icon, label, frameLayout);
                    }
                }
            }
        }
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
