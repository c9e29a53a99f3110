/*
 * Binds the entry overlay layout, a frame holding a container with an icon and a ring image, to
 * typed fields. inflate creates the view tree and hands it to bind. bind finds container, icon and
 * ring by id in that order and passes them to the private constructor. It stops at the first one
 * missing with a NullPointerException that names it.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class OverlayEntryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatImageView ring;

    private OverlayEntryBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout container, @NonNull AppCompatImageView icon,
            @NonNull AppCompatImageView ring) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.ring = ring;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never given to the inflater. When it is true the root is added to the
        // parent by hand, so the parent must then be non-null.
        View root = inflater.inflate(R.layout.overlay_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayEntryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.icon;
            // The cast throws ClassCastException if the view with this id is not an
            // AppCompatImageView.
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.ring;
            AppCompatImageView ring = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ring == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, so binding a root of another type fails
            // with ClassCastException, and only after all three lookups succeed.
            return new OverlayEntryBinding((FrameLayout) rootView, container, icon, ring);
        }
        // For example, with icon absent the message ends in the full resource name of the icon id,
        // and ring is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
