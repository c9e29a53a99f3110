/*
 * Gives typed access to the child views of the layout_controller_map layout, so callers skip
 * repeated ID lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each required child by ID in a fixed order and builds the binding only when every
 * lookup succeeds; otherwise it throws, naming the first ID that was not found. The root must be a
 * ConstraintLayout, and getRoot returns it for adding to a view hierarchy or setting as content.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;

/**
 * Every public field is final and non-null once constructed, because the only way to construct an
 * instance is through bind, which checks each view first.
 */
public final class LayoutControllerMapBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guidelineBottom;

    @NonNull
    public final AppCompatImageView ivMapController;

    @NonNull
    public final FrameLayout m1;

    @NonNull
    public final AppCompatImageView m1Icon;

    @NonNull
    public final FrameLayout m2;

    @NonNull
    public final AppCompatImageView m2Icon;

    @NonNull
    public final FrameLayout nexusButton;

    @NonNull
    public final AppCompatImageView nexusIcon;

    @NonNull
    public final FrameLayout shareButton;

    @NonNull
    public final AppCompatImageView shareIcon;

    /**
     * Private, so every instance passes through bind's null checks before the fields are set.
     */
    private LayoutControllerMapBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Guideline guidelineBottom,
            @NonNull AppCompatImageView ivMapController,
            @NonNull FrameLayout m1,
            @NonNull AppCompatImageView m1Icon,
            @NonNull FrameLayout m2,
            @NonNull AppCompatImageView m2Icon,
            @NonNull FrameLayout nexusButton,
            @NonNull AppCompatImageView nexusIcon,
            @NonNull FrameLayout shareButton,
            @NonNull AppCompatImageView shareIcon) {

        this.rootView = rootView;
        this.guidelineBottom = guidelineBottom;
        this.ivMapController = ivMapController;
        this.m1 = m1;
        this.m1Icon = m1Icon;
        this.m2 = m2;
        this.m2Icon = m2Icon;
        this.nexusButton = nexusButton;
        this.nexusIcon = nexusIcon;
        this.shareButton = shareButton;
        this.shareIcon = shareIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the layout's root-level layout_ attributes get no parent to build
     * layout params from until the caller adds the root somewhere.
     */
    @NonNull
    public static LayoutControllerMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutControllerMapBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Inflates with attach set to false even when attaching, so that inflate returns the
        // layout's own root rather than parent; parent still supplies the layout params for the
        // root.
        View root = inflater.inflate(R.layout.layout_controller_map, parent, false);
        // A true attachToParent with a null parent reaches parent.addView with null and throws
        // NullPointerException, so callers that attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutControllerMapBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it still holds the ID that was not
        // found; for example, if m2 is absent, the throw reports R.id.m2's name, and lookups after
        // it never run.
        int id = R.id.guideline_bottom;
        Guideline guidelineBottom =
                (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (guidelineBottom != null) {
            id = R.id.iv_map_controller;
            AppCompatImageView ivMapController =
                    (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMapController != null) {
                id = R.id.m1;
                FrameLayout m1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (m1 != null) {
                    id = R.id.m1Icon;
                    AppCompatImageView m1Icon =
                            (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (m1Icon != null) {
                        id = R.id.m2;
                        FrameLayout m2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (m2 != null) {
                            id = R.id.m2Icon;
                            AppCompatImageView m2Icon =
                                    (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (m2Icon != null) {
                                id = R.id.nexusButton;
                                FrameLayout nexusButton =
                                        (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (nexusButton != null) {
                                    id = R.id.nexusIcon;
                                    AppCompatImageView nexusIcon =
                                            (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (nexusIcon != null) {
                                        id = R.id.shareButton;
                                        FrameLayout shareButton =
                                                (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (shareButton != null) {
                                            id = R.id.shareIcon;
                                            AppCompatImageView shareIcon =
                                                    (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (shareIcon != null) {
                                                // Casts rootView to ConstraintLayout, so a root of
                                                // another type throws ClassCastException even when
                                                // every child was found.
                                                return new LayoutControllerMapBinding((ConstraintLayout) rootView, guidelineBottom, ivMapController, m1, m1Icon, m2, m2Icon, nexusButton, nexusIcon, shareButton, shareIcon);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int ID into its
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
