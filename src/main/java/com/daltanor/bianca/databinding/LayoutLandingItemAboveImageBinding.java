/*
 * Gives typed access to the views that the above-image item layout adds to a parent: an icon
 * container, an offline overlay image, an overlay icon, an indeterminate progress bar, and four
 * text views for center text, icon subtitle, footer and header. inflate adds the layout's views
 * directly to a given parent and binds that parent, so the binding's root is the caller's
 * ViewGroup rather than a new view. bind looks up the eight children in a fixed order under
 * whatever root it receives and builds the binding only when all are found. The first one missing
 * ends in a NullPointerException naming it.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutLandingItemAboveImageBinding implements ViewBinding {
    /**
     * Either the parent passed to inflate or the view given to bind; it is stored as a plain View
     * with no cast.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout flIconContainer;

    @NonNull
    public final ImageView ivOfflineOverlayEffect;

    @NonNull
    public final ImageView ivOverlayIcon;

    @NonNull
    public final ProgressBar progressbarIndeterminate;

    @NonNull
    public final TextView tvCenterText;

    @NonNull
    public final TextView tvIconSubtitle;

    @NonNull
    public final TextView tvItemFooter;

    @NonNull
    public final TextView tvItemHeader;

    private LayoutLandingItemAboveImageBinding(@NonNull View rootView,
            @NonNull FrameLayout flIconContainer,
            @NonNull ImageView ivOfflineOverlayEffect, @NonNull ImageView ivOverlayIcon,
            @NonNull ProgressBar progressbarIndeterminate, @NonNull TextView tvCenterText,
            @NonNull TextView tvIconSubtitle, @NonNull TextView tvItemFooter,
            @NonNull TextView tvItemHeader) {
        this.rootView = rootView;
        this.flIconContainer = flIconContainer;
        this.ivOfflineOverlayEffect = ivOfflineOverlayEffect;
        this.ivOverlayIcon = ivOverlayIcon;
        this.progressbarIndeterminate = progressbarIndeterminate;
        this.tvCenterText = tvCenterText;
        this.tvIconSubtitle = tvIconSubtitle;
        this.tvItemFooter = tvItemFooter;
        this.tvItemHeader = tvItemHeader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLandingItemAboveImageBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull alone is not enforced at run time, so a null parent fails here with a message
        // naming the argument instead of deeper in the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this inflate overload attaches the inflated views to parent, so
        // nothing is added afterward and there is no separate layout root to bind.
        inflater.inflate(R.layout.layout_landing_item_above_image, parent);
        // Binding parent means the lookups search all of parent's children, not only the views
        // just added.
        return bind(parent);
    }

    @NonNull
    public static LayoutLandingItemAboveImageBinding bind(@NonNull View rootView) {
        int id;
        // Each id is set before its lookup so that after a break it names the missing child. With
        // both tv_center_text and tv_item_header absent, tv_center_text is reported because it is
        // checked earlier.
        missingId: {
            id = R.id.fl_icon_container;
            FrameLayout flIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flIconContainer == null) {
                break missingId;
            }

            id = R.id.iv_offline_overlay_effect;
            ImageView ivOfflineOverlayEffect = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivOfflineOverlayEffect == null) {
                break missingId;
            }

            id = R.id.iv_overlay_icon;
            ImageView ivOverlayIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivOverlayIcon == null) {
                break missingId;
            }

            id = R.id.progressbar_indeterminate;
            // The casts throw ClassCastException if the view under one of these ids has a
            // different type.
            ProgressBar progressbarIndeterminate = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressbarIndeterminate == null) {
                break missingId;
            }

            id = R.id.tv_center_text;
            TextView tvCenterText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCenterText == null) {
                break missingId;
            }

            id = R.id.tv_icon_subtitle;
            TextView tvIconSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvIconSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_item_footer;
            TextView tvItemFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvItemFooter == null) {
                break missingId;
            }

            id = R.id.tv_item_header;
            TextView tvItemHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvItemHeader == null) {
                break missingId;
            }

            return new LayoutLandingItemAboveImageBinding(rootView, flIconContainer,
                    ivOfflineOverlayEffect, ivOverlayIcon, progressbarIndeterminate, tvCenterText,
                    tvIconSubtitle, tvItemFooter, tvItemHeader);
        }
        // When that view is absent, the message reads, for example, "Missing required view with
        // ID: com.daltanor.bianca:id/tv_item_header".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
