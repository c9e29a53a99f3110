/*
 * Binds the item_neuron_settings_group_header layout: a loading container, a progress bar and a
 * subtitle on a ConstraintLayout root. bind resolves them in that order and throws a
 * NullPointerException naming the first absent ID, so callers get either a full binding or none.
 * The root is cast to ConstraintLayout only once all three are found, and both inflate overloads
 * end in bind.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemNeuronSettingsGroupHeaderBinding implements ViewBinding {

    /**
     * The progress bar is a separate field, found by its own ID rather than through this
     * container.
     */
    public final FrameLayout layoutHeaderLoadingContainer;

    public final ProgressBar pbHeaderLoading;

    private final ConstraintLayout rootView;

    public final TextView tvHeaderSubtitle;

    private ItemNeuronSettingsGroupHeaderBinding(ConstraintLayout rootView, FrameLayout layoutHeaderLoadingContainer, ProgressBar pbHeaderLoading, TextView tvHeaderSubtitle) {
        this.rootView = rootView;
        this.layoutHeaderLoadingContainer = layoutHeaderLoadingContainer;
        this.pbHeaderLoading = pbHeaderLoading;
        this.tvHeaderSubtitle = tvHeaderSubtitle;
    }

    public static ItemNeuronSettingsGroupHeaderBinding bind(View view) {
        int missingId;
        FrameLayout layoutHeaderLoadingContainer = (FrameLayout)ViewBindings.findChildViewById(view, R.id.layout_header_loading_container);
        if(layoutHeaderLoadingContainer == null) {
            missingId = R.id.layout_header_loading_container;
        }
        else {
            // Looked up from the root view, not from the container, so it is found wherever it
            // sits beneath the root.
            ProgressBar pbHeaderLoading = (ProgressBar)ViewBindings.findChildViewById(view, R.id.pb_header_loading);
            if(pbHeaderLoading == null) {
                missingId = R.id.pb_header_loading;
            }
            else {
                TextView tvHeaderSubtitle = (TextView)ViewBindings.findChildViewById(view, R.id.tv_header_subtitle);
                if(tvHeaderSubtitle == null) {
                    missingId = R.id.tv_header_subtitle;
                }
                else {
                    return new ItemNeuronSettingsGroupHeaderBinding(((ConstraintLayout)view), layoutHeaderLoadingContainer, pbHeaderLoading, tvHeaderSubtitle);
                }
            }
        }
        // For example, with the container present but pb_header_loading absent, the message names
        // pb_header_loading and the subtitle is never checked.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    public static ItemNeuronSettingsGroupHeaderBinding inflate(LayoutInflater inflater) {
        return ItemNeuronSettingsGroupHeaderBinding.inflate(inflater, null, false);
    }

    public static ItemNeuronSettingsGroupHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_neuron_settings_group_header, parent, false);
        if(attachToParent) {
            // Runs before bind, so a missing child throws after the view is already in parent.
            parent.addView(view);
        }
        return ItemNeuronSettingsGroupHeaderBinding.bind(view);
    }

    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
