/*
 * Binds a loading overlay made of a container frame, a determinate and an indeterminate circular
 * indicator, and title and subtitle texts. Its only inflate requires a parent, inflates the layout
 * straight into it, and then binds the parent itself. getRoot therefore returns the caller's
 * parent, and the five lookups search that parent's descendants. The root is typed as View and is
 * never cast.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.daltanor.bianca.R;

public final class M3LayoutLoadingBinding implements ViewBinding {

    @NonNull
    public final FrameLayout progressBarContainer;

    @NonNull
    public final CircularProgressIndicator progressbarDeterminate;

    @NonNull
    public final CircularProgressIndicator progressbarLoading;

    @NonNull
    public final TextView tvLoadingSubtitle;

    @NonNull
    public final TextView tvLoadingTitle;

    /**
     * rootView1 is whatever view bind received. When created through inflate, that is the caller's
     * parent, not a view produced by the inflater.
     */
    private M3LayoutLoadingBinding(@NonNull View rootView1, @NonNull FrameLayout progressBarContainer,
            @NonNull CircularProgressIndicator progressbarDeterminate,
            @NonNull CircularProgressIndicator progressbarLoading,
            @NonNull TextView tvLoadingSubtitle, @NonNull TextView tvLoadingTitle) {
        this.rootView = rootView1;
        this.progressBarContainer = progressBarContainer;
        this.progressbarDeterminate = progressbarDeterminate;
        this.progressbarLoading = progressbarLoading;
        this.tvLoadingSubtitle = tvLoadingSubtitle;
        this.tvLoadingTitle = tvLoadingTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Plain View, because bind performs no cast on the root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public static M3LayoutLoadingBinding bind(@NonNull View rootView) {
        int id;
        // The five lookups run in this order. Whichever id is stored when a lookup returns null is
        // the one reported.
        missingId: {
            id = R.id.progress_bar_container;
            FrameLayout progressBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressBarContainer == null) {
                break missingId;
            }

            id = R.id.progressbar_determinate;
            CircularProgressIndicator progressbarDeterminate = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressbarDeterminate == null) {
                break missingId;
            }

            id = R.id.progressbar_loading;
            CircularProgressIndicator progressbarLoading = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressbarLoading == null) {
                break missingId;
            }

            id = R.id.tv_loading_subtitle;
            TextView tvLoadingSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_loading_title;
            TextView tvLoadingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingTitle == null) {
                break missingId;
            }

            // rootView is passed through uncast and becomes the binding's root as-is.
            return new M3LayoutLoadingBinding(rootView, progressBarContainer, progressbarDeterminate,
                    progressbarLoading, tvLoadingSubtitle, tvLoadingTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static M3LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The null check comes before inflating, so a missing parent fails here with the message
        // "parent" rather than inside the inflater.
        if (parent == null) {
              throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches the new views to parent. bind then receives parent,
        // which now contains them, so the lookups succeed only if the layout supplied all five
        // ids.
        inflater.inflate(R.layout.m3_layout_loading, parent);
        return bind(parent);
    }
}
