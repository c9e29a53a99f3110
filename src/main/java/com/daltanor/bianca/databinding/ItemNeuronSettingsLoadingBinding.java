/*
 * Binds the item_neuron_settings_loading layout: a warning icon, a left barrier, a progress bar
 * and a loading text on a ConstraintLayout root. bind looks these up in that order and throws a
 * NullPointerException naming the first absent ID; the root is cast only after all four are found.
 * inflate builds the layout detached, adds it to the parent when asked, then binds it.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemNeuronSettingsLoadingBinding implements ViewBinding {

    public final ImageView ivWarning;

    /**
     * Barrier is a ConstraintLayout helper, yet it is still looked up by ID and is required like
     * the visible children.
     */
    public final Barrier leftBarrier;

    public final ProgressBar progressbarLoading;

    private final ConstraintLayout rootView;

    public final TextView tvLoading;

    private ItemNeuronSettingsLoadingBinding(ConstraintLayout rootView, ImageView ivWarning, Barrier leftBarrier, ProgressBar progressbarLoading, TextView tvLoading) {
        this.rootView = rootView;
        this.ivWarning = ivWarning;
        this.leftBarrier = leftBarrier;
        this.progressbarLoading = progressbarLoading;
        this.tvLoading = tvLoading;
    }

    public static ItemNeuronSettingsLoadingBinding bind(View view) {
        int missingId;
        ImageView ivWarning = (ImageView)ViewBindings.findChildViewById(view, R.id.iv_warning);
        if(ivWarning == null) {
            missingId = R.id.iv_warning;
        }
        else {
            // A view with this ID that is not a Barrier fails this cast with ClassCastException
            // instead of taking the missing-ID path.
            Barrier leftBarrier = (Barrier)ViewBindings.findChildViewById(view, R.id.left_barrier);
            if(leftBarrier == null) {
                missingId = R.id.left_barrier;
            }
            else {
                ProgressBar progressbarLoading = (ProgressBar)ViewBindings.findChildViewById(view, R.id.progressbar_loading);
                if(progressbarLoading == null) {
                    missingId = R.id.progressbar_loading;
                }
                else {
                    TextView tvLoading = (TextView)ViewBindings.findChildViewById(view, R.id.tv_loading);
                    if(tvLoading == null) {
                        missingId = R.id.tv_loading;
                    }
                    else {
                        return new ItemNeuronSettingsLoadingBinding(((ConstraintLayout)view), ivWarning, leftBarrier, progressbarLoading, tvLoading);
                    }
                }
            }
        }
        // For example, with iv_warning present and left_barrier absent, the message names
        // left_barrier, and progressbar_loading and tv_loading are never looked up.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    public static ItemNeuronSettingsLoadingBinding inflate(LayoutInflater inflater) {
        return ItemNeuronSettingsLoadingBinding.inflate(inflater, null, false);
    }

    public static ItemNeuronSettingsLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns this item's root; addView below then attaches
        // it, which needs a non-null parent.
        View view = inflater.inflate(R.layout.item_neuron_settings_loading, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return ItemNeuronSettingsLoadingBinding.bind(view);
    }

    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
