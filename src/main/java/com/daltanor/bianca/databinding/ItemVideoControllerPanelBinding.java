/*
 * Binding for the video controller panel layout. It exposes only its ConstraintLayout root,
 * references no child views, and so its bind performs no lookups.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

import java.util.Objects;

public final class ItemVideoControllerPanelBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public static ItemVideoControllerPanelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, because addView is called on it.
     */
    public static ItemVideoControllerPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_video_controller_panel, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ItemVideoControllerPanelBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    /**
     * A null view fails with NullPointerException carrying the message rootView. A root that is
     * not a ConstraintLayout fails with ClassCastException.
     */
    public static ItemVideoControllerPanelBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new ItemVideoControllerPanelBinding((ConstraintLayout) view);
    }
}
