package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ImageView2;


/**
 * Binds item_game_video. The root field is the root view itself. mask, videoContainer and
 * videoPreview are required children.
 */
public final class ItemGameVideoBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The {@code mask} view.
     */
    @NonNull
    public final ImageView mask;

    /**
     * The {@code root} view.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * The {@code videoContainer} view.
     */
    @NonNull
    public final FrameLayout videoContainer;

    /**
     * The {@code videoPreview} view.
     */
    @NonNull
    public final ImageView2 videoPreview;

    /**
     * Inflates this binding without attaching it to a parent.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemGameVideoBinding}.
     */
    @NonNull
    public static ItemGameVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates this binding with the given parent, optionally attaching to it.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view group.
     * @param attachToParent {@code true} if the view should be attached to the parent.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemGameVideoBinding}.
     */
    @NonNull
    public static ItemGameVideoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params. Attaching is done below when the flag is set, which
        // then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_game_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root view of this binding.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ItemGameVideoBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView mask,
            @NonNull ConstraintLayout root,
            @NonNull FrameLayout videoContainer,
            @NonNull ImageView2 videoPreview) {
        this.rootView = rootView;
        this.mask = mask;
        this.root = root;
        this.videoContainer = videoContainer;
        this.videoPreview = videoPreview;
    }

    /**
     * Binds a new instance of {@link com.daltanor.bianca.databinding.ItemGameVideoBinding} from an inflated view.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemGameVideoBinding}.
     */
    @NonNull
    public static ItemGameVideoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run mask, videoContainer, videoPreview. The root cast sits between the first and
        // second, so its position decides which failure appears for a broken layout.
        missingId:
        {
            id = R.id.mask;
            ImageView mask = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            // A non-ConstraintLayout root throws ClassCastException here, after mask is found and
            // before videoContainer is checked.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.videoContainer;
            FrameLayout videoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.videoPreview;
            ImageView2 videoPreview = (ImageView2) ViewBindings.findChildViewById(rootView, id);
            if (videoPreview == null) {
                break missingId;
            }

            // The same root object is passed as both rootView and root.
            return new ItemGameVideoBinding((ConstraintLayout) rootView, mask, root, videoContainer,
                    videoPreview);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
