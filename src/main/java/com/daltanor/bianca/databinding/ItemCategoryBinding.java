package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

/**
 * The layout is a lone ImageButton, so rootView and btRecycleItem are always the same view.
 */
public final class ItemCategoryBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    @NonNull
    private final ImageButton rootView;

    /**
     * The {@code btRecycleItem} view.
     */
    @NonNull
    public final ImageButton btRecycleItem;

    /**
     * Inflates this binding without attaching it to a parent.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemCategoryBinding}.
     */
    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates this binding with the given parent, optionally attaching to it.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view group.
     * @param attachToParent {@code true} if the view should be attached to the parent.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemCategoryBinding}.
     */
    @NonNull
    public static ItemCategoryBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here. When attachToParent is true, the view is added
        // below and parent must be non-null.
        View root = inflater.inflate(R.layout.item_category, parent, false);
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
    public ImageButton getRoot() {
        return rootView;
    }

    private ItemCategoryBinding(@NonNull ImageButton rootView, @NonNull ImageButton btRecycleItem) {
        this.rootView = rootView;
        this.btRecycleItem = btRecycleItem;
    }

    /**
     * Binds a new instance of {@link com.daltanor.bianca.databinding.ItemCategoryBinding} from an inflated view.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemCategoryBinding}.
     */
    @NonNull
    public static ItemCategoryBinding bind(@NonNull View rootView) {
        // The annotation does not stop a null at run time. This check names the parameter in the
        // exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No children are looked up. A root that is not an ImageButton throws ClassCastException
        // here.
        ImageButton view = (ImageButton) rootView;
        return new ItemCategoryBinding(view, view);
    }
}
