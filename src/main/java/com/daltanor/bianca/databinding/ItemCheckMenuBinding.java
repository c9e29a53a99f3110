package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


/**
 * Binds item_check_menu: a ConstraintLayout root with three required children, each looked up by
 * id, none optional.
 */
public final class ItemCheckMenuBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The {@code itemLeadingIcon} view.
     */
    @NonNull
    public final ImageView itemLeadingIcon;

    /**
     * The {@code itemTitle} view.
     */
    @NonNull
    public final TextView itemTitle;

    /**
     * The {@code itemTrailingIcon} view.
     */
    @NonNull
    public final ImageView itemTrailingIcon;

    /**
     * Inflates this binding without attaching it to a parent.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemCheckMenuBinding}.
     */
    @NonNull
    public static ItemCheckMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates this binding with the given parent, optionally attaching to it.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view group.
     * @param attachToParent {@code true} if the view should be attached to the parent.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemCheckMenuBinding}.
     */
    @NonNull
    public static ItemCheckMenuBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params. Attaching is done below when the flag is set, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_check_menu, parent, false);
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

    private ItemCheckMenuBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView itemLeadingIcon,
            @NonNull TextView itemTitle,
            @NonNull ImageView itemTrailingIcon) {
        this.rootView = rootView;
        this.itemLeadingIcon = itemLeadingIcon;
        this.itemTitle = itemTitle;
        this.itemTrailingIcon = itemTrailingIcon;
    }

    /**
     * Binds a new instance of {@link com.daltanor.bianca.databinding.ItemCheckMenuBinding} from an inflated view.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemCheckMenuBinding}.
     */
    @NonNull
    public static ItemCheckMenuBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run leading icon, title, trailing icon. The first null leaves id on that view.
        // The root is cast only at the end, so a wrong root type shows up only after all three
        // children were found.
        missingId:
        {
            id = R.id.itemLeadingIcon;
            ImageView itemLeadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemLeadingIcon == null) {
                break missingId;
            }

            id = R.id.itemTitle;
            TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.itemTrailingIcon;
            ImageView itemTrailingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemTrailingIcon == null) {
                break missingId;
            }

            return new ItemCheckMenuBinding((ConstraintLayout) rootView, itemLeadingIcon, itemTitle,
                    itemTrailingIcon);
        }

        // The local shares the label's name. Java keeps labels in their own namespace, so the two
        // do not clash.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
