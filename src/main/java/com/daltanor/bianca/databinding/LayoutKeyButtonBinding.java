/*
 * Wraps an inflated key-button layout in an object holding direct, typed references to its
 * background image, content container, icon and label, so callers skip repeated findViewById
 * lookups. Callers either inflate the layout through one of the inflate methods or pass an
 * existing root to bind, and both paths end in bind. bind looks up each child by id and builds the
 * binding only when every one is found; a missing child stops construction with a
 * NullPointerException naming that id. The root must be a FrameLayout, and it is exposed both
 * through getRoot and as the parent field.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutKeyButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView bg;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView label;

    /**
     * Holds the same object as rootView, cast once in bind; it is not a separate child found by
     * id.
     */
    @NonNull
    public final FrameLayout parent;

    private LayoutKeyButtonBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView bg,
            @NonNull ConstraintLayout content, @NonNull AppCompatImageView icon,
            @NonNull AppCompatTextView label, @NonNull FrameLayout parent) {
        this.rootView = rootView;
        this.bg = bg;
        this.content = content;
        this.icon = icon;
        this.label = label;
        this.parent = parent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutKeyButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the new view gets no parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKeyButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params, and the
        // returned view is the layout root itself rather than the parent. Attaching happens below,
        // and when attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_key_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKeyButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so breaking out of this labeled block leaves
        // id set to the first child not found, and the code after the block reports it.
        missingId: {
            id = R.id.bg;
            AppCompatImageView bg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.label;
            AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a FrameLayout.
            FrameLayout parent = (FrameLayout) rootView;

            return new LayoutKeyButtonBinding((FrameLayout) rootView, bg, content, icon, label,
                    parent);
        }
        // This produces a message such as "Missing required view with ID:
        // com.daltanor.bianca:id/icon".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
