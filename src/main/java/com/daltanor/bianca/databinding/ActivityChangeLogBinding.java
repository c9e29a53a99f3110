/*
 * Holds typed references to the views of the activity_change_log layout so callers need no
 * repeated id lookups. Either inflate overload creates the layout and passes its root to bind.
 * bind casts the root, looks up each required child by id in a fixed order, and returns an
 * instance only when every lookup succeeds; otherwise it throws, naming the first id it could not
 * find. The toolbar child is wrapped in its own binding object rather than kept as a bare view.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ActivityChangeLogBinding implements ViewBinding {
    /**
     * This is the same ConstraintLayout object as rootView, because bind passes the root for both
     * slots.
     */
    public final ConstraintLayout clProfilesContainer;
    public final Guideline guideline;
    public final Guideline guidelineBeginHalfBg;
    public final Guideline guidelineBeginVersion;
    public final RecyclerView rvVersion;
    private final ConstraintLayout rootView;
    /**
     * This is a binding built by LayoutSimpleToolbarBinding.bind over the view found under
     * R.id.toolbar, not the raw view itself.
     */
    public final LayoutSimpleToolbarBinding toolbar;
    public final AppCompatTextView tvContent;
    public final AppCompatTextView tvTitle;

    public static ActivityChangeLogBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the inflated root gets no layout params from a container and is attached
        // nowhere.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityChangeLogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the new root rather than the parent. The
        // parent only supplies layout params, and attaching is done by hand below. viewGroup must
        // be non-null when attachToParent is true, or addView throws.
        View root = layoutInflater.inflate(R.layout.activity_change_log, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityChangeLogBinding(ConstraintLayout rootView, ConstraintLayout clProfilesContainer, Guideline guideline, Guideline guidelineBeginHalfBg, Guideline guidelineBeginVersion, RecyclerView rvVersion, LayoutSimpleToolbarBinding toolbar, AppCompatTextView tvContent, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.clProfilesContainer = clProfilesContainer;
        this.guideline = guideline;
        this.guidelineBeginHalfBg = guidelineBeginHalfBg;
        this.guidelineBeginVersion = guidelineBeginVersion;
        this.rvVersion = rvVersion;
        this.toolbar = toolbar;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    public static ActivityChangeLogBinding bind(View view) {
        // Casting first means a root that is not a ConstraintLayout fails with ClassCastException
        // before any lookup runs.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // missingId always holds the id about to be looked up, so the throw at the end reports the
        // first one not found.
        int missingId = R.id.guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline);
        if (guideline != null) {
            missingId = R.id.guideline_begin_half_bg;
            Guideline guidelineBeginHalfBg = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_begin_half_bg);
            if (guidelineBeginHalfBg != null) {
                missingId = R.id.guideline_begin_version;
                Guideline guidelineBeginVersion = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_begin_version);
                if (guidelineBeginVersion != null) {
                    missingId = R.id.rv_version;
                    RecyclerView rvVersion = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_version);
                    if (rvVersion != null) {
                        missingId = R.id.toolbar;
                        View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbarView != null) {
                            // The toolbar's own binding runs before tv_content is checked, so
                            // anything it throws surfaces ahead of a missing tv_content or
                            // tv_title.
                            LayoutSimpleToolbarBinding toolbarBinding = LayoutSimpleToolbarBinding.bind(toolbarView);
                            missingId = R.id.tv_content;
                            AppCompatTextView tvContent = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_content);
                            if (tvContent != null) {
                                missingId = R.id.tv_title;
                                AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                if (tvTitle != null) {
                                    return new ActivityChangeLogBinding(constraintLayout, constraintLayout, guideline, guidelineBeginHalfBg, guidelineBeginVersion, rvVersion, toolbarBinding, tvContent, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a lookup returned null. For example, with rv_version absent,
        // missingId is R.id.rv_version, and getResourceName puts the full package:id/rv_version
        // name into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
