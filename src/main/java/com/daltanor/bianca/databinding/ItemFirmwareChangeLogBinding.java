package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


/**
 * Binds item_firmware_change_log. crlItem is the root itself, so rootView and crlItem are always
 * the same ConstraintLayout.
 */
public final class ItemFirmwareChangeLogBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The {@code crlItem} view.
     */
    @NonNull
    public final ConstraintLayout crlItem;

    /**
     * The {@code tv_title} view.
     */
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Inflates this binding without attaching it to a parent.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemFirmwareChangeLogBinding}.
     */
    @NonNull
    public static ItemFirmwareChangeLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates this binding with the given parent, optionally attaching to it.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view group.
     * @param attachToParent {@code true} if the view should be attached to the parent.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemFirmwareChangeLogBinding}.
     */
    @NonNull
    public static ItemFirmwareChangeLogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params. Attaching is done below when the flag is set, which
        // then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_firmware_change_log, parent, false);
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

    private ItemFirmwareChangeLogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout crlItem,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.crlItem = crlItem;
        this.tvTitle = tvTitle;
    }

    /**
     * Binds a new instance of {@link com.daltanor.bianca.databinding.ItemFirmwareChangeLogBinding} from an inflated view.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemFirmwareChangeLogBinding}.
     */
    @NonNull
    public static ItemFirmwareChangeLogBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // crlItem is not looked up; it is the root cast. A wrong root type throws
            // ClassCastException before tv_title is checked.
            ConstraintLayout crlItem = (ConstraintLayout) rootView;

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The same root object fills both the rootView and crlItem slots.
            return new ItemFirmwareChangeLogBinding((ConstraintLayout) rootView, crlItem, tvTitle);
        }

        // Only tv_title can be missing here, so this message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
