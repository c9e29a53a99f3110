package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ImageView2;


/**
 * Binds item_game_gallery. The root field is the root view itself, so rootView and root are always
 * the same FrameLayout. Only mask and preview are looked up.
 */
public final class ItemGameGalleryBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The {@code mask} view.
     */
    @NonNull
    public final ImageView mask;

    /**
     * The {@code preview} view.
     */
    @NonNull
    public final ImageView2 preview;

    /**
     * The {@code root} view.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Inflates this binding without attaching it to a parent.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemGameGalleryBinding}.
     */
    @NonNull
    public static ItemGameGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates this binding with the given parent, optionally attaching to it.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view group.
     * @param attachToParent {@code true} if the view should be attached to the parent.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemGameGalleryBinding}.
     */
    @NonNull
    public static ItemGameGalleryBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params. When attachToParent is true, the view is added below
        // and parent must be non-null.
        View root = inflater.inflate(R.layout.item_game_gallery, parent, false);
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
    public FrameLayout getRoot() {
        return rootView;
    }

    private ItemGameGalleryBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView mask,
            @NonNull ImageView2 preview,
            @NonNull FrameLayout root) {
        this.rootView = rootView;
        this.mask = mask;
        this.preview = preview;
        this.root = root;
    }

    /**
     * Binds a new instance of {@link com.daltanor.bianca.databinding.ItemGameGalleryBinding} from an inflated view.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemGameGalleryBinding}.
     */
    @NonNull
    public static ItemGameGalleryBinding bind(@NonNull View rootView) {
        int id;
        // mask is checked before preview. After a break, id holds whichever of the two was missing
        // first.
        missingId:
        {
            id = R.id.mask;
            ImageView mask = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.preview;
            ImageView2 preview = (ImageView2) ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            // Taken from the root view, with no lookup. A non-FrameLayout root throws
            // ClassCastException here, but only after both children were found.
            FrameLayout root = (FrameLayout) rootView;

            // rootView and root receive the same object.
            return new ItemGameGalleryBinding((FrameLayout) rootView, mask, preview, root);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
