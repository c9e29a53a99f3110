/*
 * Binds the landing floating header, which holds three RelativeLayout boxes and four included
 * sub-layouts: a header, a no-controller-detected menu, a stop-streaming button and a
 * streaming-platforms list. For each included sub-layout, bind finds the include's root view by id
 * and hands it to that sub-layout binding's own bind, so the result nests typed bindings rather
 * than raw views. Lookups run in a fixed order and stop at the first missing view, whether it
 * belongs to this layout or to a nested one, with a NullPointerException. The root must be a
 * ConstraintLayout and is exposed both by getRoot and as root.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutLandingFloatingHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding built from the included header view; its own fields reach the header's
     * children.
     */
    @NonNull
    public final LayoutHeaderBinding layoutHeader;

    @NonNull
    public final RelativeLayout noControllerDetectedBox;

    @NonNull
    public final LayoutNoControllerDetectedBinding noControllerDetectedMenu;

    /**
     * Same object as rootView; bind casts the root once more to fill this field.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RelativeLayout stopStreamingBox;

    @NonNull
    public final LayoutStreamingStopBinding stopStreamingButton;

    @NonNull
    public final LayoutStreamingPlatformsBinding streamingPlatforms;

    @NonNull
    public final RelativeLayout streamingPlatformsBox;

    private LayoutLandingFloatingHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutHeaderBinding layoutHeader,
            @NonNull RelativeLayout noControllerDetectedBox,
            @NonNull LayoutNoControllerDetectedBinding noControllerDetectedMenu,
            @NonNull ConstraintLayout root, @NonNull RelativeLayout stopStreamingBox,
            @NonNull LayoutStreamingStopBinding stopStreamingButton,
            @NonNull LayoutStreamingPlatformsBinding streamingPlatforms,
            @NonNull RelativeLayout streamingPlatformsBox) {
        this.rootView = rootView;
        this.layoutHeader = layoutHeader;
        this.noControllerDetectedBox = noControllerDetectedBox;
        this.noControllerDetectedMenu = noControllerDetectedMenu;
        this.root = root;
        this.stopStreamingBox = stopStreamingBox;
        this.stopStreamingButton = stopStreamingButton;
        this.streamingPlatforms = streamingPlatforms;
        this.streamingPlatformsBox = streamingPlatformsBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLandingFloatingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLandingFloatingHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so that the layout root is returned. Attaching is done
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_landing_floating_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLandingFloatingHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layoutHeader;
            View layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }
            // The nested bind does its own lookups and throws with its own message if a child of
            // the header is missing, before any later view of this layout is checked.
            LayoutHeaderBinding binding_layoutHeader = LayoutHeaderBinding.bind(layoutHeader);

            id = R.id.noControllerDetectedBox;
            RelativeLayout noControllerDetectedBox = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (noControllerDetectedBox == null) {
                break missingId;
            }

            id = R.id.noControllerDetectedMenu;
            View noControllerDetectedMenu = ViewBindings.findChildViewById(rootView, id);
            if (noControllerDetectedMenu == null) {
                break missingId;
            }
            // Binding right after the lookup means a missing view inside the included menu is
            // reported ahead of a missing stopStreamingBox or any later id.
            LayoutNoControllerDetectedBinding binding_noControllerDetectedMenu =
                    LayoutNoControllerDetectedBinding.bind(noControllerDetectedMenu);

            // The cast throws ClassCastException if the root is not a ConstraintLayout. It sits
            // mid-sequence but can never trigger a break out of the block.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.stopStreamingBox;
            RelativeLayout stopStreamingBox = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (stopStreamingBox == null) {
                break missingId;
            }

            id = R.id.stopStreamingButton;
            View stopStreamingButton = ViewBindings.findChildViewById(rootView, id);
            if (stopStreamingButton == null) {
                break missingId;
            }
            // As with the other includes, the lookup returns the included layout's root view, and
            // the nested bind checks that view's children.
            LayoutStreamingStopBinding binding_stopStreamingButton =
                    LayoutStreamingStopBinding.bind(stopStreamingButton);

            id = R.id.streamingPlatforms;
            View streamingPlatforms = ViewBindings.findChildViewById(rootView, id);
            if (streamingPlatforms == null) {
                break missingId;
            }
            LayoutStreamingPlatformsBinding binding_streamingPlatforms =
                    LayoutStreamingPlatformsBinding.bind(streamingPlatforms);

            id = R.id.streamingPlatformsBox;
            RelativeLayout streamingPlatformsBox = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (streamingPlatformsBox == null) {
                break missingId;
            }

            return new LayoutLandingFloatingHeaderBinding((ConstraintLayout) rootView,
                    binding_layoutHeader, noControllerDetectedBox,
                    binding_noControllerDetectedMenu, root, stopStreamingBox,
                    binding_stopStreamingButton, binding_streamingPlatforms,
                    streamingPlatformsBox);
        }
        // id names the first missing view in lookup order, for example
        // "com.daltanor.bianca:id/stopStreamingBox".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
