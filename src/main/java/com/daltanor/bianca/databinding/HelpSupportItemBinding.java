package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


/**
 * Binds help_support_item. The root doubles as the item field, so rootView and item are always the
 * same ConstraintLayout.
 */
public final class HelpSupportItemBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The {@code item} view.
     */
    @NonNull
    public final ConstraintLayout item;

    /**
     * The {@code item_name} view.
     */
    @NonNull
    public final AppCompatTextView itemName;

    /**
     * The {@code iv_action} view.
     */
    @NonNull
    public final AppCompatImageView ivAction;

    /**
     * Inflates this binding without attaching it to a parent.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.HelpSupportItemBinding}.
     */
    @NonNull
    public static HelpSupportItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates this binding with the given parent, optionally attaching to it.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view group.
     * @param attachToParent {@code true} if the view should be attached to the parent.
     * @return A new instance of {@link com.daltanor.bianca.databinding.HelpSupportItemBinding}.
     */
    @NonNull
    public static HelpSupportItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is decided by the flag below, never by the inflater.
        View root = inflater.inflate(R.layout.help_support_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null or this
            // call throws.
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

    private HelpSupportItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout item,
            @NonNull AppCompatTextView itemName,
            @NonNull AppCompatImageView ivAction) {
        this.rootView = rootView;
        this.item = item;
        this.itemName = itemName;
        this.ivAction = ivAction;
    }

    /**
     * Binds a new instance of {@link com.daltanor.bianca.databinding.HelpSupportItemBinding} from an inflated view.
     *
     * @param root The root view of the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.HelpSupportItemBinding}.
     */
    @NonNull
    public static HelpSupportItemBinding bind(@NonNull View root) {
        int id;
        // Each step sets id before its lookup. After a break, id holds the first view that came
        // back null, and the exception names that one.
        missingId:
        {
            // The root is cast before any child is checked. A root that is not a ConstraintLayout
            // fails with ClassCastException instead of the missing-view error.
            ConstraintLayout item = (ConstraintLayout) root;

            id = R.id.item_name;
            AppCompatTextView itemName = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.iv_action;
            AppCompatImageView ivAction = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (ivAction == null) {
                break missingId;
            }

            return new HelpSupportItemBinding((ConstraintLayout) root, item, itemName, ivAction);
        }

        // The local shares the label's name. Java keeps labels in their own namespace, so the two
        // do not clash.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
