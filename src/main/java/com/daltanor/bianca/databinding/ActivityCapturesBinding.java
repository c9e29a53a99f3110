/*
 * Gives typed access to the views of the captures screen: a category list and an item list, share
 * and delete icons, an empty state with title and description, six guidelines, the included
 * toolbar and a bottom button bar. inflate builds the tree from the layout and passes the root to
 * bind, which looks up sixteen views by id and wraps the two includes in their own bindings. The
 * root itself is exposed twice, as clCapturesContainer and through getRoot, and any missing view
 * makes bind throw NullPointerException naming its id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ActivityCapturesBinding implements ViewBinding {

    @NonNull
    public final FrameLayout capturesContainer;

    /**
     * Same ConstraintLayout as the root returned by getRoot; it is not looked up by id.
     */
    @NonNull
    public final ConstraintLayout clCapturesContainer;

    @NonNull
    public final ConstraintLayout clEmpty;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Guideline guidelineBeginCategory;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineEndCategory;

    @NonNull
    public final Guideline guidelineInnerBegin;

    @NonNull
    public final Guideline guidelineInnerEnd;

    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final AppCompatImageView ivShare;

    /**
     * Binding of the included bottom button layout, through which its own children are reached.
     */
    @NonNull
    public final LayoutGalleryButtonBottomBinding layoutButtonBottom;

    @NonNull
    public final RecyclerView rvCategory;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final LayoutSimpleToolbarBinding toolbar;

    @NonNull
    public final TextView tvEmptyDesc;

    @NonNull
    public final TextView tvEmptyTitle;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this, once all lookups have succeeded; its first and third arguments receive
     * the same root reference.
     */
    private ActivityCapturesBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout capturesContainer, @NonNull ConstraintLayout clCapturesContainer,
            @NonNull ConstraintLayout clEmpty, @NonNull Guideline guideline,
            @NonNull Guideline guidelineBeginCategory, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineEndCategory, @NonNull Guideline guidelineInnerBegin,
            @NonNull Guideline guidelineInnerEnd, @NonNull AppCompatImageView ivDelete,
            @NonNull AppCompatImageView ivShare, @NonNull LayoutGalleryButtonBottomBinding layoutButtonBottom,
            @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvItems,
            @NonNull LayoutSimpleToolbarBinding toolbar, @NonNull TextView tvEmptyDesc,
            @NonNull TextView tvEmptyTitle) {
        this.rootView = rootView;
        this.capturesContainer = capturesContainer;
        this.clCapturesContainer = clCapturesContainer;
        this.clEmpty = clEmpty;
        this.guideline = guideline;
        this.guidelineBeginCategory = guidelineBeginCategory;
        this.guidelineEnd = guidelineEnd;
        this.guidelineEndCategory = guidelineEndCategory;
        this.guidelineInnerBegin = guidelineInnerBegin;
        this.guidelineInnerEnd = guidelineInnerEnd;
        this.ivDelete = ivDelete;
        this.ivShare = ivShare;
        this.layoutButtonBottom = layoutButtonBottom;
        this.rvCategory = rvCategory;
        this.rvItems = rvItems;
        this.toolbar = toolbar;
        this.tvEmptyDesc = tvEmptyDesc;
        this.tvEmptyTitle = tvEmptyTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCapturesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCapturesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root is kept unattached so bind receives the layout root; if attachToParent
        // is true the parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_captures, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCapturesBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one exit: a break skips the constructor call
        // and reaches the throw below with id still naming the view that was not found.
        missingId: {
            id = R.id.captures_container;
            FrameLayout capturesContainer = ViewBindings.findChildViewById(rootView, id);
            if (capturesContainer == null) {
                break missingId;
            }

            // The root is cast rather than found by id, so it has no null check; a root that is
            // not a ConstraintLayout throws ClassCastException here, after captures_container has
            // already been found.
            ConstraintLayout clCapturesContainer = (ConstraintLayout) rootView;

            id = R.id.cl_empty;
            ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
            if (clEmpty == null) {
                break missingId;
            }

            id = R.id.guideline;
            // The six guidelines are required like any other view, so removing one from the layout
            // makes bind throw.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.guideline_begin_category;
            Guideline guidelineBeginCategory = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBeginCategory == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_end_category;
            Guideline guidelineEndCategory = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEndCategory == null) {
                break missingId;
            }

            id = R.id.guideline_inner_begin;
            Guideline guidelineInnerBegin = ViewBindings.findChildViewById(rootView, id);
            if (guidelineInnerBegin == null) {
                break missingId;
            }

            id = R.id.guideline_inner_end;
            Guideline guidelineInnerEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineInnerEnd == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_share;
            AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.layout_button_bottom;
            // An included layout, fetched as a plain View and then bound through
            // LayoutGalleryButtonBottomBinding.
            View layoutButtonBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtonBottom == null) {
                break missingId;
            }
            LayoutGalleryButtonBottomBinding binding_layoutButtonBottom = LayoutGalleryButtonBottomBinding.bind(layoutButtonBottom);

            id = R.id.rv_category;
            RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvCategory == null) {
                break missingId;
            }

            id = R.id.rv_items;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The toolbar include is handled the same way and wrapped by
            // LayoutSimpleToolbarBinding.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            LayoutSimpleToolbarBinding binding_toolbar = LayoutSimpleToolbarBinding.bind(toolbar);

            id = R.id.tv_empty_desc;
            TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyDesc == null) {
                break missingId;
            }

            id = R.id.tv_empty_title;
            TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTitle == null) {
                break missingId;
            }

            // Passes the already cast clCapturesContainer as rootView instead of casting rootView
            // again, so both fields hold the same object.
            return new ActivityCapturesBinding(clCapturesContainer, capturesContainer,
                    clCapturesContainer, clEmpty, guideline, guidelineBeginCategory, guidelineEnd,
                    guidelineEndCategory, guidelineInnerBegin, guidelineInnerEnd, ivDelete, ivShare,
                    binding_layoutButtonBottom, rvCategory, rvItems, binding_toolbar, tvEmptyDesc,
                    tvEmptyTitle);
        }
        // Resolves the failed id to its resource name for the message; for instance, if rv_items
        // is absent the lookups stop there, tv_empty_desc and tv_empty_title are never searched,
        // and the message ends in id/rv_items.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
