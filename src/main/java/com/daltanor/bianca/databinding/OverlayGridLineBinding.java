/*
 * Binds the grid line overlay layout, a frame holding one horizontal and one vertical line view,
 * to typed fields. bind finds the two lines by id, lineHorizental first, and builds the binding
 * from them. If a line is not found, it throws a NullPointerException naming the first missing id.
 * Both inflate overloads end in bind.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class OverlayGridLineBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View lineHorizental;

    @NonNull
    public final View lineVertical;

    private OverlayGridLineBinding(@NonNull FrameLayout rootView, @NonNull View lineHorizental,
            @NonNull View lineVertical) {
        this.rootView = rootView;
        this.lineHorizental = lineHorizental;
        this.lineVertical = lineVertical;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayGridLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayGridLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here; adding the root to it happens
        // below, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.overlay_grid_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayGridLineBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.line_horizental;
            // The lines are kept as plain View, so no cast can fail for them; only the FrameLayout
            // cast of the root below can.
            View lineHorizental = ViewBindings.findChildViewById(rootView, id);
            if (lineHorizental == null) {
                break missingId;
            }

            id = R.id.line_vertical;
            View lineVertical = ViewBindings.findChildViewById(rootView, id);
            if (lineVertical == null) {
                break missingId;
            }

            return new OverlayGridLineBinding((FrameLayout) rootView, lineHorizental, lineVertical);
        }
        // If both lines are missing, the message names line_horizental, because it is checked
        // first and the block is left at once.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
