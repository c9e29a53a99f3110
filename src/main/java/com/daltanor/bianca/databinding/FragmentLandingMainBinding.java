/*
 * Wraps the fragment_landing_main layout and holds its named child views in final fields, so
 * callers use them without repeated lookups. The inflate overloads build the view tree and pass
 * its root to bind. bind finds each required child by id and throws a NullPointerException naming
 * the first id it cannot find; otherwise it hands every reference to the private constructor. bind
 * can also be called directly on a tree that is already inflated, and the binding keeps no state
 * beyond the references it was given.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ColorBlursLayout;
import com.daltanor.bianca.ui.landing.ui.LandingVerticalRecyclerView;


public final class FragmentLandingMainBinding implements ViewBinding {
    /**
     * Same object as root; it is kept private so getRoot can return it with the narrower
     * ConstraintLayout type.
     */
    private final ConstraintLayout rootView;

    public final ImageView alphaGradientColorOverlay;

    /**
     * Not a view but the nested binding built from the included bar view, so that bar's children
     * are reached through this field.
     */
    public final LayoutLandingButtonBarBinding bottomBar;

    public final ColorBlursLayout colorBlursBackground;

    public final FrameLayout dropShadowOverlay;

    public final FragmentContainerView landingHeader;

    /**
     * bind gets this by casting the root, not by an id lookup, so it is always the same object
     * getRoot returns.
     */
    public final ConstraintLayout root;

    public final ImageView staticBackground;

    public final View touchDetector;

    public final LandingVerticalRecyclerView verticalRecyclerView;

    private FragmentLandingMainBinding(ConstraintLayout rootView, ImageView alphaGradientColorOverlay,
            LayoutLandingButtonBarBinding bottomBar, ColorBlursLayout colorBlursBackground,
            FrameLayout dropShadowOverlay, FragmentContainerView landingHeader, ConstraintLayout root,
            ImageView staticBackground, View touchDetector, LandingVerticalRecyclerView verticalRecyclerView) {
        this.rootView = rootView;
        this.alphaGradientColorOverlay = alphaGradientColorOverlay;
        this.bottomBar = bottomBar;
        this.colorBlursBackground = colorBlursBackground;
        this.dropShadowOverlay = dropShadowOverlay;
        this.landingHeader = landingHeader;
        this.root = root;
        this.staticBackground = staticBackground;
        this.touchDetector = touchDetector;
        this.verticalRecyclerView = verticalRecyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentLandingMainBinding inflate(LayoutInflater inflater) {
        // With a null parent nothing is attached and no parent layout params apply, so the caller
        // must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static FragmentLandingMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false and attaches afterwards, so parent only supplies layout params
        // during inflation; when attachToParent is true, parent must be non-null or addView throws
        // a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_landing_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLandingMainBinding bind(View rootView) {
        int id;
        // Every empty null branch falls out of this labeled block to the throw below, and only the
        // fully successful path returns from inside it; id holds the last id tried, so the message
        // names the view that was missing.
        missingId: {
            id = R.id.alphaGradientColorOverlay;
            ImageView alphaGradientColorOverlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (alphaGradientColorOverlay == null) {
            } else {
                id = R.id.bottomBar;
                View bottomBar = ViewBindings.findChildViewById(rootView, id);
                if (bottomBar == null) {
                } else {
                    LayoutLandingButtonBarBinding bind = LayoutLandingButtonBarBinding.bind(bottomBar);
                    id = R.id.colorBlursBackground;
                    ColorBlursLayout colorBlursBackground = (ColorBlursLayout) ViewBindings.findChildViewById(rootView, id);
                    if (colorBlursBackground == null) {
                    } else {
                        id = R.id.dropShadowOverlay;
                        FrameLayout dropShadowOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (dropShadowOverlay == null) {
                        } else {
                            id = R.id.landingHeader;
                            FragmentContainerView landingHeader = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                            if (landingHeader == null) {
                            } else {
                                // A root that is not a ConstraintLayout causes a
                                // ClassCastException here rather than the missing-view message.
                                ConstraintLayout root = (ConstraintLayout) rootView;
                                id = R.id.staticBackground;
                                ImageView staticBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (staticBackground == null) {
                                } else {
                                    id = R.id.touchDetector;
                                    View touchDetector = ViewBindings.findChildViewById(rootView, id);
                                    if (touchDetector == null) {
                                    } else {
                                        id = R.id.verticalRecyclerView;
                                        LandingVerticalRecyclerView verticalRecyclerView = (LandingVerticalRecyclerView) ViewBindings.findChildViewById(rootView, id);
                                        if (verticalRecyclerView != null) {
                                            return new FragmentLandingMainBinding((ConstraintLayout) rootView, alphaGradientColorOverlay, bind, colorBlursBackground, dropShadowOverlay, landingHeader, root, staticBackground, touchDetector, verticalRecyclerView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if touchDetector is absent, id is R.id.touchDetector when control leaves the
        // block, and the message ends with a name of the form package:id/touchDetector.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
